/*
 * Shows a help page made of a vertical list of images. onCreate sets the layout, then initView
 * fills the header and calls initList, which binds the nine images in helpIdsPrimary to an
 * ImageAdapter. The back area is the only click target, and it closes the screen.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter2.ImageAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Images appear in array order, so reordering these entries reorders the list.
     */
    private int[] helpIdsPrimary = {MipmapIds.help1, MipmapIds.help2, MipmapIds.help3, MipmapIds.help4, MipmapIds.help5, MipmapIds.help6,
            MipmapIds.help7, MipmapIds.help8, MipmapIds.help9};
    private int[] helpIdsSecondary = {MipmapIds.help_2, MipmapIds.help_3, MipmapIds.help_4, MipmapIds.help_5, MipmapIds.help_6,
            MipmapIds.help_7, MipmapIds.help_8, MipmapIds.help_9, MipmapIds.help_10};
    /**
     * Used as the header title text.
     */
    private String title = "帮助";

    /**
     * Runs from initView, after setContentView, so the list view can be found.
     */
    private void initList() {
        listView = (ListView) findViewById(ResourceIds.help_listview);
        listView.setAdapter(new ImageAdapter(this, helpIdsPrimary));
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);

        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(this.getString(StringIds.app_door_back));

        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText(this.title);

        initList();
    }

    @Override
    public void onClick(View v) {
        // The header back area is the only view registered with this listener.
        if (v.getId() == ResourceIds.head_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_help);
        initView();
    }
}
