// Stand-in for the EZOpenSDK demo app's com.videogo.ui.adddevice.BluetoothConfigActivity (not published; an ARouter
// route of the app group): a plain screen titled "蓝牙配网".
package com.videogo.ui.adddevice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BluetoothConfigActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("蓝牙配网");
        setContentView(text);
    }
}
