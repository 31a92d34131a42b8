/*
 * Shows a title and hint text passed in as intent extras, with a back button that finishes the
 * screen. onCreate runs initViews before getIntentData, because tipsView and headTitle are null
 * until they are looked up.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.LayoutRes;

public class CouponActivity extends BaseActivity {

    /**
     * Extra keys that callers use to pass the header title and the tips text.
     */
    public static String TITLE_EXTRA = "title";
    public static String TIPS_EXTRA = "tips";
    private TextView tipsView;

    private void getIntentData() {
        Intent mIntent = getIntent();
        String tips = mIntent.getStringExtra(TIPS_EXTRA);
        // The tips go in as a hint, not as text, so they show only while the field is empty. A
        // missing extra leaves no hint.
        tipsView.setHint(tips);

        String title = mIntent.getStringExtra(TITLE_EXTRA);
        headTitle.setText(title);
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitle = (TextView) findViewById(ResourceIds.head_title);
    }

    private void initViews() {
        initHead();
        tipsView = (TextView) findViewById(ResourceIds.coupon_tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_coupon);

        initViews();
        getIntentData();
    }


}
