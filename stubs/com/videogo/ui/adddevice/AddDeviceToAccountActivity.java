// Stand-in for the EZOpenSDK demo app's com.videogo.ui.adddevice.AddDeviceToAccountActivity (not published; an ARouter
// route of the app group): a plain screen titled "添加设备".
package com.videogo.ui.adddevice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AddDeviceToAccountActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("添加设备");
        setContentView(text);
    }
}
