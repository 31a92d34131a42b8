// Stand-in for the EZOpenSDK demo app's com.videogo.ui.detectorlist.DetectorBindActivity (not published):
// shows the camera passed in ("ipc_name", "ipc_serial") and on a tap binds it to the detector, then returns RESULT_OK.
package com.videogo.ui.detectorlist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.videogo.entity.DetectorEntity;

public class DetectorBindActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ipcSerial = getIntent().getStringExtra("ipc_serial");
        DetectorEntity detector = getIntent().getParcelableExtra("detector");
        Button bind = new Button(this);
        bind.setText("绑定 " + (ipcSerial == null ? getIntent().getStringExtra("device_serial") : getIntent().getStringExtra("ipc_name")));
        bind.setOnClickListener(v -> UbiHttpPosts.getInstance().bindIpc(ipcSerial != null ? ipcSerial : getIntent().getStringExtra("device_serial"),
                detector == null ? null : detector.getDetectorSerial(), (code, o) -> {
                    if (code == 0) setResult(RESULT_OK);
                    finish();
                }));
        setContentView(bind);
    }
}
