/*
 * Sets the share-list layout on create. Both init methods are empty, so the screen shows only what
 * that layout holds.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;

import res.R;

public class PsMyShareCarInfoActivty extends BaseActivity{

    private void initShareView(){

    }
    private void initShareList(){

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_car_share_lists);
        initShareView();
        initShareList();
    }


}
