/*
 * Demo screen that shows one layout and routes button clicks: one id opens an interface test
 * activity, another opens a self-test activity, and two ids are ignored.
 */
package com.videogo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.videogo.test.InterfaceSelfTestActivity;
import com.videogo.test.InterfaceTestActivity;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class InterfaceDemoActivity extends Activity implements android.view.View.OnClickListener {
    private static final String TAG = "InterfaceDemoActivity";

    @Override
    public void onClick(View view) {
        int rid = view.getId();
        // These two buttons return before any navigation, so clicking them does nothing.
        if (rid == ResourceIds.ez_square_btn || rid == ResourceIds.ez_platform_login_btn) {
            return;
        }
        // Any other id matches neither branch and is ignored as well.
        if (rid == ResourceIds.ez_v32_api_test) {
            startActivity(new Intent(this, InterfaceTestActivity.class));
        } else if (rid == ResourceIds.ez_api_self_test) {
            startActivity(new Intent(this, InterfaceSelfTestActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.ez_demo_interface_activity);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
    }

    private void initView() {
    }
}
