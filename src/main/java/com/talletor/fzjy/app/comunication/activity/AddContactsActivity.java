/*
 * Activity that inflates the add-contacts layout when created; it keeps no state and registers no
 * listeners.
 */
package com.talletor.fzjy.app.comunication.activity;

import android.os.Bundle;

import app.res.LayoutRes;

import com.talletor.fzjy.app.activity.BaseActivity;

public class AddContactsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_add_contacts);
        initViews();
    }

    private void initViews() {
    }
}
