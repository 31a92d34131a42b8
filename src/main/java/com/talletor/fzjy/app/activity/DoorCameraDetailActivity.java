/*
 * Shows the detail of one door camera message: a header with a back button, and the picture, time
 * and sender name. The sender name comes from the "name" extra, and the message bean is a
 * Parcelable under "bean" inside the "bundle" extra. The content views are filled only when the
 * bean and its URL are non-null, and otherwise keep their layout defaults.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talletor.fzjy.app.comunication.bean.DoorCameraMsgBean;
import com.talletor.util.FocusHelper;

import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

public class DoorCameraDetailActivity extends BaseActivity {

    private ImageView image;
    private TextView typeView,timeView,nameView;
    private DoorCameraMsgBean.DetailBean detail;
    private String name;

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("消息详情");

        // Moves focus to the header title after the header is set up.
        FocusHelper.getInstance().requestFocusOn(headTitle);
    }

    private void initView() {
        name = getIntent().getStringExtra("name");
        // A missing "bundle" extra makes getBundleExtra return null, so the getParcelable call on
        // it fails.
        detail = getIntent().getBundleExtra("bundle").getParcelable("bean");
        if(detail != null && detail.getUrl() != null) {
            image = (ImageView) findViewById(ResourceIds.msg_img);
            typeView = (TextView) findViewById(ResourceIds.msg_type);
            timeView = (TextView) findViewById(ResourceIds.msg_time);
            nameView = (TextView) findViewById(ResourceIds.msg_name);
            typeView.setText("消息报警");
            nameView.setText("来自：" + name);
            timeView.setText(detail.getPictime());
            ((RequestBuilder) Glide.with(context).load(detail.getUrl()).placeholder(DrawableIds.message_a1_bg)).into(image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_door_camera_detail);

        initHead();
        initView();
    }
}
