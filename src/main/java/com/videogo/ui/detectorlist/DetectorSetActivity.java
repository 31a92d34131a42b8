/*
 * Shows the settings screen for one detector and opens the rename, protection-mode and
 * camera-binding screens, each with startActivityForResult under its own request code. The
 * detector parcel and the parent device serial come from the launching intent in initHead, so
 * initHead must run before initView, detector_ipc and the click listener, which all read them.
 * detector_ipc asks the server for the bound camera and keeps the answer in isBind and infoEntity,
 * which the bind button forwards to DetectorBindActivity. Mode flags returned by the mode screen
 * are held in onHome, offHome and sleep and copied into the detector before that screen opens
 * again, while the delete dialog built in dialogCreate calls detector_delete, which closes this
 * screen on success.
 */
package com.videogo.ui.detectorlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.videogo.entity.DetectorEntity;
import com.videogo.entity.DeviceInfoEntity;

import app.callback.ResultCallback;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

/**
 * 探测器的设置主界面
 *
 */
public class DetectorSetActivity extends BaseActivity {

    private TextView deviceName; // 设备名称
    private TextView deviceSerial; // 设备编号
    private TextView deviceStatus; // 设备状态
    private TextView deviceLinkage; // 关联摄像头
    /**
     * Detector read from the com.videogo.EXTRA_DEVICE_INFO extra; when it is null, initView stops
     * after wiring the listeners and detector_ipc sends no request.
     */
    private DetectorEntity detectorEntity;
    /**
     * Camera from the last successful binding query; a later failed query sets isBind to false but
     * leaves this object as it was.
     */
    private DeviceInfoEntity infoEntity = null;
    private boolean isBind; // 是否绑定摄像头
    /**
     * Parent device serial from the deviceSerial extra; the rename, mode, binding and delete
     * requests all send it together with the detector serial.
     */
    private String device_serial;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the three child screens
     * apart by them, so they must stay distinct.
     */
    private int RESULT_BIND = 1;
    private int RESULT_SAVE = 2; // 获取重命名设备的返回值
    private int RESULT_MODE = 3; // 获取模式设置的返回值

    /**
     * Boxed so that null means the mode screen has not returned yet; only non-null values
     * overwrite the detector's flags before the mode screen opens again.
     */
    private Integer onHome; // 在家布防
    private Integer sleep; // 睡眠布防
    private Integer offHome; // 离家布防
    /**
     * Builder for the delete confirmation, set up once in dialogCreate; each tap on delete calls
     * show, which builds and shows a new dialog from it.
     */
    private AlertDialog.Builder bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_detector_set);
        context = DetectorSetActivity.this;
        // initHead reads the intent extras, so it must come before initView and detector_ipc,
        // which use detectorEntity and device_serial.
        initHead();
        initView();
        // detector_ipc shows mWaitDialog, which initView creates, so the binding query starts only
        // after initView.
        detector_ipc();
        dialogCreate();
    }

    private void initHead() {
        detectorEntity = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        device_serial = getIntent().getStringExtra("deviceSerial"); // 设备序列号
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("设置");
    }

    private void initView() {
        mWaitDialog = UbiHttpPosts.getInstance().createWaitDialog(context);
        deviceName = (TextView) findViewById(ResourceIds.device_name);
        deviceSerial = (TextView) findViewById(ResourceIds.device_serial);
        deviceStatus = (TextView) findViewById(ResourceIds.device_status);
        deviceLinkage = (TextView) findViewById(ResourceIds.device_linkage);

        findViewById(ResourceIds.device_delete).setOnClickListener(listener);
        findViewById(ResourceIds.change_name).setOnClickListener(listener);
        findViewById(ResourceIds.status_set).setOnClickListener(listener);
        findViewById(ResourceIds.bind_ipc).setOnClickListener(listener);

        // Without a detector the buttons are still wired, but the name, serial and status views
        // keep whatever the layout gives them.
        if (detectorEntity == null) {
            return;
        }

        deviceName.setText(detectorEntity.getLocation());
        deviceSerial.setText(detectorEntity.getDetectorSerial());
        // An online status of 0 shows the normal text in color_btns; any other value, for example
        // 1, shows the offline text in auto_wifi_red.
        if (detectorEntity.getOlStatus() == 0) {
            deviceStatus.setText("正常");
            deviceStatus.setTextColor(ContextCompat.getColor(this, ColorResources.color_btns));
        } else {
            deviceStatus.setText("不在线");
            deviceStatus.setTextColor(ContextCompat.getColor(this, ColorResources.auto_wifi_red));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the bind screen closes with RESULT_OK, the linkage label is cleared and the
        // binding is queried again one second later, so the label is refilled from the new query.
        if (requestCode == RESULT_BIND && resultCode == RESULT_OK) {
            deviceLinkage.setText("");
            // The Handler is created here on the main thread, so detector_ipc runs on that thread
            // 1000 ms later.
            Handler mhandler = new Handler();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detector_ipc();
                }
            }, 1000);
        } else if (requestCode == RESULT_SAVE && resultCode == RESULT_OK) {
            // A rename only updates the visible label; detectorEntity keeps its old location.
            if (data != null) {
                String newName = data.getStringExtra("newName");
                deviceName.setText(newName);
            }
        } else if (requestCode == RESULT_MODE && resultCode == RESULT_OK)
            if (data != null) {
                // A missing extra defaults to 0, so a result without flags turns all three modes
                // off once they are copied into the detector.
                onHome = data.getIntExtra("on_home", 0);
                offHome = data.getIntExtra("off_home", 0);
                sleep = data.getIntExtra("sleep", 0);
            }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.device_delete) {
                // bundle is null only until dialogCreate has run at the end of onCreate.
                if (bundle != null)
                    bundle.show(); // 删除设备
            } else if (id == ResourceIds.change_name) { // 修改名称
                Intent intent = new Intent(context, DetectorSetNameActivity.class);
                // The current label text is sent rather than the detector's location, so a name
                // changed earlier on this screen is carried into the rename screen.
                intent.putExtra("name", deviceName.getText().toString().trim());
                intent.putExtra("device_serial", device_serial);
                intent.putExtra("detector_serial", detectorEntity.getDetectorSerial());
                startActivityForResult(intent, RESULT_SAVE);
            } else if (id == ResourceIds.status_set) { // 模式设置
                Intent intent = new Intent(context, DetectorSetModeActivity.class);
                // Flags from an earlier mode screen are written into detectorEntity first, so the
                // mode screen starts from the last values it returned instead of those in the
                // launching intent.
                if (onHome != null)
                    detectorEntity.setAtHomeEnable(onHome);
                if (offHome != null)
                    detectorEntity.setOuterEnable(offHome);
                if (sleep != null)
                    detectorEntity.setSleepEnable(sleep);
                intent.putExtra("detector", detectorEntity);
                intent.putExtra("device_serial", device_serial);
                startActivityForResult(intent, RESULT_MODE);
            } else if (id == ResourceIds.bind_ipc) { // 绑定摄像头
                Intent intent = new Intent(context, DetectorBindActivity.class);
                // Camera extras are added only after a successful query has filled infoEntity;
                // isBind is sent in either case.
                if (infoEntity != null) {
                    intent.putExtra("ipc_name", infoEntity.getDeviceName());
                    intent.putExtra("ipc_model", infoEntity.getModel());
                    intent.putExtra("ipc_serial", infoEntity.getDeviceSerial());
                }
                intent.putExtra("device_serial", device_serial);
                intent.putExtra("detector", detectorEntity);
                intent.putExtra("isBind", isBind);
                startActivityForResult(intent, RESULT_BIND);
            }
        }
    };

    /**
     * 查询探测器绑定的摄像头
     */
    private void detector_ipc() {
        // Returns without a request when the detector or either serial is missing, so the linkage
        // label keeps its previous text.
        if (detectorEntity == null)
            return;
        String detector_serial = detectorEntity.getDetectorSerial();
        if (detector_serial == null || device_serial == null)
            return;
        if (mWaitDialog != null)
            mWaitDialog.show();
        // Result code 0 is taken as bound and the result object is cast to DeviceInfoEntity; any
        // other code marks the detector unbound and shows the not-linked text.
        UbiHttpPosts.getInstance().bindIpc(device_serial, detector_serial, new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object resultJSON) {
                if (mWaitDialog != null)
                    mWaitDialog.dismiss();
                if (resultCode == 0) {
                    isBind = true;
                    infoEntity = (DeviceInfoEntity) resultJSON;
                    deviceLinkage.setText(infoEntity.getDeviceName());
                } else {
                    isBind = false;
                    deviceLinkage.setText("未关联摄像头");
                }
            }
        });
    }

    /**
     * 删除探测器
     */
    private void detector_delete() {
        if (mWaitDialog != null)
            mWaitDialog.show();
        // On code 0 the screen closes without setting a result; on other codes the returned object
        // is cast to String to choose the toast.
        UbiHttpPosts.getInstance().deleteDetector(device_serial, detectorEntity.getDetectorSerial(), new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object resultJSON) {
                if (mWaitDialog != null)
                    mWaitDialog.dismiss();
                if (resultCode == 0) {
                    AppUtils.showToast(context, "删除成功");
                    finish();
                } else {
                    // A payload equal to "10031" gets the no-permission message; any other
                    // payload, null included, gets the generic delete-failed message.
                    if ("10031".equals((String) resultJSON))
                        AppUtils.showToast(context, "用户没有权限");
                    else
                        AppUtils.showToast(context, "删除失败");
                }
            }
        });
    }

    /**
     * 弹窗显示 是否删除
     */
    private void dialogCreate() {
        // The positive button runs detector_delete and the negative button has no listener, so it
        // only dismisses the dialog.
        bundle = new AlertDialog.Builder(this);
        bundle.setMessage("确定要删除设备吗？");
        bundle.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                detector_delete();
            }
        });
        bundle.setNegativeButton("取消", null);
        bundle.create();
    }
}
