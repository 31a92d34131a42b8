/*
 * Plain screen that shows a header with a back link and binds a content text view. It loads no
 * data and handles only the back tap.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.R;

public class PsMarkingPaymentPayActivity extends BaseActivity implements View.OnClickListener{
    private void initViews(){
        headBack = (LinearLayout) this.findViewById(R.id.head_back);
        headBacktext = (TextView) this.findViewById(R.id.head_backtext);
        headRighimg = (ImageView) this.findViewById(R.id.head_righimg);
        headRighimg.setVisibility(View.GONE);

        headTitle = (TextView) this.findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText(getString(R.string.ps_mp_title));
        // The back tap goes to onClick, which finishes the activity.
        headBack.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only head_back is matched here. Any other id is ignored.
        int i = v.getId();
        if (i == R.id.head_back) {
            finish();

        }
    }

    private TextView contentText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_marking_payment_pay);

        initViews();

        initBottom();
    }


    private void initBottom() {
        // contentText is bound here, but nothing in this class sets its text.
        contentText = (TextView)findViewById(R.id.tv_content);

    }


}
