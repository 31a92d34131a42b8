/*
 * Lets the user edit a detector's display name and sends it to the server, returning the new name
 * only when the server accepts it. The old name and both serials come from the launching intent.
 * The save button trims the input and skips the request when it is empty or unchanged. On success
 * http_change sets RESULT_OK with a newName extra, which DetectorSetActivity shows, and finishes;
 * on failure the screen stays open with a toast.
 */
package com.videogo.ui.detectorlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;

import app.callback.ResultCallback;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

/**
 * 修改设备名称 ，传递结果是监测器的名称
 *
 */
public class DetectorSetNameActivity extends BaseActivity {

    /**
     * Declared in this class as well, so code here uses this field; onCreate sets it before
     * initView builds the wait dialog from it.
     */
    private Context context;
    private Button btnSave;
    private String detector_serial = null;
    private String device_serial;
    private EditText editName;
    /**
     * Name passed in by the caller, used both to prefill the field and to spot an unchanged entry.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_detector_set_name);
        context = DetectorSetNameActivity.this;
        initHead();
        initView();
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without setting a result, so the caller keeps the name it already
                // shows.
                finish();
            }
        });
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("修改备注名");
    }

    private void initView() {
        mWaitDialog = UbiHttpPosts.getInstance().createWaitDialog(context);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        device_serial = intent.getStringExtra("device_serial");
        detector_serial = intent.getStringExtra("detector_serial");
        editName = (EditText) findViewById(ResourceIds.edit_name);
        editName.setText(name);
        btnSave = (Button) findViewById(ResourceIds.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means " Hall " is compared and sent as "Hall"; an empty or all-space
                // entry does nothing.
                String mname = editName.getText().toString().trim();
                if (TextUtils.isEmpty(mname)) {
                    return;
                } else if (name.equals(mname)) {
                    return;
                } else {
                    http_change(mname);
                }
            }
        });

    }

    /**
     * newName is final so the callback returns exactly the string that was sent.
     */
    private void http_change(final String newName) {
        if (mWaitDialog != null)
            mWaitDialog.show();
        UbiHttpPosts.getInstance().renameDetector(device_serial, detector_serial, newName,
                new ResultCallback() {
                    @Override
                    public void onCall(int resultCode, Object resultJSON) {
                        if (mWaitDialog != null)
                            mWaitDialog.dismiss();
                        // Code 0 is success; any other code keeps the screen open so the user can
                        // save again.
                        if (resultCode == 0) {
                            AppUtils.showToast(context, "修改成功");
                            Intent data = new Intent();
                            data.putExtra("newName", newName);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            AppUtils.showToast(context, "修改失败");
                        }
                    }
                });
    }

}
