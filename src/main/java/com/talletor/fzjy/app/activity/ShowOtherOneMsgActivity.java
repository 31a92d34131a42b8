/*
 * Shows another user's profile page. onCreate inflates the layout, initViews finds the header and
 * profile views and wires the back button, then loadUserInfo fills them from a CommonOtherMsgBean
 * passed in the starting Intent under the key "bean". The two steps must run in that order,
 * because loadUserInfo writes into the view fields that initViews assigns.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.entity.BaseOtherMsgBean;
import com.talletor.fzjy.app.entity.CommonOtherMsgBean;
import com.talletor.util.FocusHelper;

import app.listener.NoDoubleClickListener;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

public class ShowOtherOneMsgActivity extends BaseActivity {
    private ImageView headImage;
    private TextView nicknameView;
    private TextView sysJyhView;

    private CommonOtherMsgBean bean;
    /**
     * Reads the "bean" extra and unwraps its inner BaseOtherMsgBean; if either is null, nothing is
     * filled. The avatar, nickname and sysJyh are each set only when non-null, so a missing value
     * leaves the layout's own default in place.
     */
    private void loadUserInfo() {
        bean = (CommonOtherMsgBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            BaseOtherMsgBean otherMsg=bean.getBean();
            if(otherMsg!=null) {
                if (otherMsg.getHeadImage() != null) {
                    // Glide loads the avatar asynchronously and shows the home_making_user_title
                    // mipmap if the load fails.
                    Glide.with(this).load(otherMsg.getHeadImage()).error(MipmapIds.home_making_user_title).into(headImage);
                }
                if (otherMsg.getNickname() != null) {
                    nicknameView.setText(otherMsg.getNickname());
                }
                if (otherMsg.getSysJyh() != null) {
                    sysJyhView.setText(otherMsg.getSysJyh());
                }
            }
        }
    }
    private void initViews(){
        // headTitle, headBack and headBacktext are not declared in this class; they are inherited
        // fields that this method assigns from the shared header layout.
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("个人信息");
        FocusHelper.getInstance().requestFocusOn(headTitle);
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        headBack.setVisibility(View.VISIBLE);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText("返回");
        headImage=findViewById(ResourceIds.mine_headimg);
        nicknameView=findViewById(ResourceIds.mine_nickname);
        sysJyhView=findViewById(ResourceIds.tv_home);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_show_other_msg);
        initViews();
        loadUserInfo();
    }

}
