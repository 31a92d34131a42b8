/*
 * Lets the user set a new password for the phone number in the "mobile" intent extra. The activity
 * is its own click listener, so the header back area and the finish button both go through
 * onClick. submitNewPassword checks the input locally, then posts fixed command fields together
 * with the number and the password. A JSON reply whose "result" is 0 counts as success and opens
 * the login screen. Any other result, an unreadable reply or a network failure shows the same
 * failure toast.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.zalrelio.LoginVActivity;
import app.res.LayoutRes;
import app.res.ResourceIds;

import cz.msebera.android.httpclient.Header;

import statusbar.StatusBarHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound in initViews; submitNewPassword reads both fields each time the button is pressed.
     */
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button finishButton;

    private void submitNewPassword() {
        String newPasswordStr = newPasswordEdit.getText().toString();
        String confirmPasswordStr = confirmPasswordEdit.getText().toString();

        // The checks run in order and stop at the first failure: empty password, then empty
        // confirmation, then a mismatch. Each failure shows a toast and sends nothing.
        if (newPasswordStr.length() == 0) {
            AppUtils.showToast(FindPasswordActivity.this, "请输入密码！");
            return;
        }

        if (confirmPasswordStr.length() == 0) {
            AppUtils.showToast(FindPasswordActivity.this, "请输入确认码！");
            return;
        }

        // This is an exact, case-sensitive comparison. After it passes both strings are equal, so
        // sending the confirmation value sends the new password.
        if (!newPasswordStr.equals(confirmPasswordStr)) {
            AppUtils.showToast(FindPasswordActivity.this, "两次输入不一致！");
            return;
        }

        // This is null if the launching intent did not supply the extra.
        String mobile = getIntent().getStringExtra("mobile");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // PV, SEQ and CMD are fixed values sent with every request, along with the mobile number
        // and the password.
        paramsMap.put("PV", 1);
        paramsMap.put("SEQ", 1001);
        paramsMap.put("CMD", 180);
        paramsMap.put("mobile", mobile);
        paramsMap.put("value", confirmPasswordStr);
        XutilsHttp.getInstance().postWithCallback("https://cn.vendor.example:8443/service_interface_cn.php", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
                // The response bytes are decoded with the platform's default charset.
                String responseStr = new String(responseBody);

                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // getInt throws if "result" is missing or not numeric; the catch below then
                    // shows the failure toast.
                    int result = jsonObject.getInt("result");
                    if (result == 0) {
                        AppUtils.showToast(FindPasswordActivity.this, "密码修改成功！");


                        Intent intent = new Intent(FindPasswordActivity.this, LoginVActivity.class);
                        // The login screen is started without finishing this activity, so this
                        // screen stays on the back stack.
                        startActivity(intent);
                    } else {
                        AppUtils.showToast(FindPasswordActivity.this, "密码修改失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(FindPasswordActivity.this, "密码修改失败！");
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // HTTP and network errors show the same message as a rejection from the server.
                AppUtils.showToast(FindPasswordActivity.this, "密码修改失败！");

            }
        });
    }

    private void initViews() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setTextColor(Color.parseColor("#04c907"));
        headBacktext.setText("返回");
        newPasswordEdit = (EditText) findViewById(ResourceIds.new_password);
        confirmPasswordEdit = (EditText) findViewById(ResourceIds.confir_password);
        finishButton = (Button) findViewById(ResourceIds.btn_finish);
        finishButton.setOnClickListener(this);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes on the view id, because both the back area and the finish button register this
        // activity as their listener.
        int viewId = v.getId();
        if (viewId == ResourceIds.head_back) {
            finish();
        } else if (viewId == ResourceIds.btn_finish) {
            submitNewPassword();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_activity_check_password);
        StatusBarHelper.setStatusBarMode(this, false);
        StatusBarHelper.applyStatusBar(this);
        initViews();
    }

}
