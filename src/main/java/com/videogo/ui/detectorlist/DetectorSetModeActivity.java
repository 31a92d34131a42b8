/*
 * Lets the user switch three protection flags for one detector (at home, away and sleep), each
 * sent to the server as its own request. The detector and the parent serial come from the
 * launching intent. The click listener flips the matching int field at once and calls httpStatus
 * with mode index 0, 1 or 2. On success setMode redraws only that icon; on failure the field is
 * set back to the opposite of the sent value. The back button returns all three flags as on_home,
 * off_home and sleep, which DetectorSetActivity reads in onActivityResult.
 */
package com.videogo.ui.detectorlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.videogo.entity.DetectorEntity;

import app.callback.ResultCallback;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

/**
 * 探测器的防护设置
 *
 */
public class DetectorSetModeActivity extends BaseActivity {

    private ImageView checkOnhome; // 在家布防ImageView
    private ImageView checkOffhome; // 离家布防ImageView
    private ImageView checkSleep; // 睡眠布防ImageView

    /**
     * A flag of 0 means off and any other value on; the listener only ever stores 0 or 1.
     */
    private int onHome; // 在家布防
    private int sleep; // 睡眠布防
    private int offHome; // 离家布防
    private DetectorEntity detectorEntity;
    /**
     * Parent device serial, sent with the detector serial in every status request.
     */
    private String deviceSerial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_detector_set_mode);
        context = DetectorSetModeActivity.this;
        initHead();
        initView();
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are flipped on tap, before the request completes, and restored if the
                // server rejects the change.
                Intent data = new Intent();
                // These keys must match the ones DetectorSetActivity reads in onActivityResult, or
                // that screen falls back to 0 for each.
                data.putExtra("on_home", onHome);
                data.putExtra("off_home", offHome);
                data.putExtra("sleep", sleep);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("防护设置");
    }

    private void initView() {
        mWaitDialog = UbiHttpPosts.getInstance().createWaitDialog(context);
        detectorEntity = getIntent().getParcelableExtra("detector");
        deviceSerial = getIntent().getStringExtra("device_serial"); // 设备序列号

        checkOnhome = (ImageView) findViewById(ResourceIds.check_onhome);
        checkOffhome = (ImageView) findViewById(ResourceIds.check_offhome);
        checkSleep = (ImageView) findViewById(ResourceIds.check_sleep);
        checkOnhome.setOnClickListener(listener);
        checkOffhome.setOnClickListener(listener);
        checkSleep.setOnClickListener(listener);

        onHome = detectorEntity.getAtHomeEnable();
        offHome = detectorEntity.getOuterEnable();
        sleep = detectorEntity.getSleepEnable();

        if (detectorEntity == null) {
            return;
        }

        // Zero shows the off icon and any other value the on icon, the same rule setMode uses
        // after a change.
        if (onHome == 0) {
            checkOnhome.setImageResource(MipmapIds.seting_off);
        } else {
            checkOnhome.setImageResource(MipmapIds.seting_on);
        }

        if (offHome == 0) {
            checkOffhome.setImageResource(MipmapIds.seting_off);
        } else {
            checkOffhome.setImageResource(MipmapIds.seting_on);
        }

        if (sleep == 0) {
            checkSleep.setImageResource(MipmapIds.seting_off);
        } else {
            checkSleep.setImageResource(MipmapIds.seting_on);
        }

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Example: onHome 0 becomes 1 and httpStatus(0, 1) is sent, while the icon still shows
            // off until the response arrives.
            if (id == ResourceIds.check_onhome) {
                if (onHome == 0) {
                    onHome = 1;
                } else {
                    onHome = 0;
                }
                httpStatus(0, onHome);
            } else if (id == ResourceIds.check_offhome) {
                if (offHome == 0) {
                    offHome = 1;
                } else {
                    offHome = 0;
                }
                httpStatus(1, offHome);
            } else if (id == ResourceIds.check_sleep) {
                if (sleep == 0) {
                    sleep = 1;
                } else {
                    sleep = 0;
                }
                httpStatus(2, sleep);
            }
        }
    };

    /**
     * 请求设置防护修改
     */
    private void httpStatus(final int safeMode, final int enable) {
        // Mode index 0 is the at-home flag, 1 the away flag and 2 the sleep flag, both here and in
        // setMode.
        if (mWaitDialog != null)
            mWaitDialog.show();
        // safeMode and enable are final so the callback can use them to redraw the icon or roll
        // the field back.
        UbiHttpPosts.getInstance().setDetectorStatus(deviceSerial, detectorEntity.getDetectorSerial(), safeMode, enable,
                new ResultCallback() {
                    @Override
                    public void onCall(int resultCode, Object resultJSON) {
                        if (mWaitDialog != null)
                            mWaitDialog.dismiss();
                        if (resultCode == 0) {
                            // The icon changes only after the server accepts, so on failure only
                            // the field has to be restored.
                            setMode(safeMode, enable);
                        } else {
                            // The flag goes back to the value the icon still shows.
                            if (safeMode == 0)
                                onHome = enable == 0 ? 1 : 0;
                            else if (safeMode == 1)
                                offHome = enable == 0 ? 1 : 0;
                            else if (safeMode == 2)
                                sleep = enable == 0 ? 1 : 0;
                            // The payload is cast to String; "10031" gets the no-permission toast
                            // and anything else gets the generic failure toast.
                            if ("10031".equals((String) resultJSON))
                                AppUtils.showToast(context, "用户没有权限");
                            else
                                AppUtils.showToast(context, "设置失败");
                        }
                    }
                });
    }

    /**
     * 修改状态
     */
    private void setMode(int safeMode, int enable) {
        // An index outside 0 to 2 matches no case and leaves every icon unchanged.
        switch (safeMode) {
            case 0:
                if (enable == 0) {
                    checkOnhome.setImageResource(MipmapIds.seting_off);
                } else {
                    checkOnhome.setImageResource(MipmapIds.seting_on);
                }
                break;
            case 1:
                if (enable == 0) {
                    checkOffhome.setImageResource(MipmapIds.seting_off);
                } else {
                    checkOffhome.setImageResource(MipmapIds.seting_on);
                }
                break;
            case 2:
                if (enable == 0) {
                    checkSleep.setImageResource(MipmapIds.seting_off);
                } else {
                    checkSleep.setImageResource(MipmapIds.seting_on);
                }
                break;
        }
    }
}
