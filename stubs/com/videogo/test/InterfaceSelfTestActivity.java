// Stand-in for the EZOpenSDK demo app's com.videogo.test.InterfaceSelfTestActivity (not published): a plain screen titled "EZ API self test".
package com.videogo.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class InterfaceSelfTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("EZ API self test");
        setContentView(text);
    }
}
