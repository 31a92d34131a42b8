/*
 * Shows the car-share detail layout; its view setup and detail loading are empty, so the screen
 * shows only that static layout.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;

import app.res.LayoutRes;

public class PsShareCarDetailInfoActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ps_car_share_detail);
        initViews();
        loadDetails();
    }

    private void loadDetails() {

    }

    private void initViews() {

    }
}
