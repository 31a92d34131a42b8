/*
 * Shows the details of one demand record handed over by the demand list screen. onCreate sets the
 * layout, and initView binds the header and the two text views. fillData then reads the
 * HomeMakingRequireHisBean from the intent extra "bean" and writes its subdivide text and linkman
 * name into those views.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingRequireHisBean;

public class HomeMakingRequireHisDetailActivity extends BaseActivity {
    private HomeMakingRequireHisBean bean;
    private TextView connectNameText;
    private TextView requireText;

    /**
     * Must run after initView, since it writes into requireText and connectNameText; the cast
     * expects the Serializable that the list screen put under "bean".
     */
    private void fillData() {
        try {
            this.bean = (HomeMakingRequireHisBean) getIntent().getSerializableExtra("bean");
        } catch (Exception unused) {
        }
        this.requireText.setText(this.bean.getSubdivide());
        this.connectNameText.setText(this.bean.getLinkmanName());
    }

    private void initView() {
        this.headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        this.headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        this.headTitle = (TextView) findViewById(ResourceIds.head_title);
        this.headBack.setVisibility(View.VISIBLE);
        this.headBacktext.setText(getString(StringIds.app_door_back));
        this.headTitle.setText("需求详情");
        this.headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HomeMakingRequireHisDetailActivity.this.finish();
            }
        });
        this.requireText = (TextView) findViewById(ResourceIds.tv_require);
        this.connectNameText = (TextView) findViewById(ResourceIds.ed_connect_name);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_home_making_my_require_his_detail);
        initView();
        fillData();
    }
}
