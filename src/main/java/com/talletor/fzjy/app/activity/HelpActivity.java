package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter2.ImageAdapter;
import app.res.DrawableIds2;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private int[] helpIdsPrimary = {DrawableIds2.help1, DrawableIds2.help2, DrawableIds2.help3, DrawableIds2.help4, DrawableIds2.help5, DrawableIds2.help6,
            DrawableIds2.help7, DrawableIds2.help8, DrawableIds2.help9};
    private int[] helpIdsSecondary = {DrawableIds2.help_2, DrawableIds2.help_3, DrawableIds2.help_4, DrawableIds2.help_5, DrawableIds2.help_6,
            DrawableIds2.help_7, DrawableIds2.help_8, DrawableIds2.help_9, DrawableIds2.help_10};
    private String title;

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
