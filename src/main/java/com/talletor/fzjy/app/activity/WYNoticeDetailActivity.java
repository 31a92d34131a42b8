/*
 * Shows one village notice passed in under the "NOTICE_DETAILS" extra: its title, indented
 * content, first picture if any, sender and creation time. onCreate calls initData to read the
 * notice and then initViews to fill the views. That order matters, since initViews reads the
 * notice directly. The save button stores a PNG screenshot in AppConstants.picDir, and the back
 * button closes the screen.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.comunication.bean.VillageNotice;
import com.talletor.util.AppUtils;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.io.IOException;

public class WYNoticeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private ImageView pictureView;
    private TextView senderView;
    private TextView timeView;
    private VillageNotice.Detail notice;
    private Button saveButton;

    private void initData() {
        Intent intent = getIntent();
        // The extra is cast to VillageNotice.Detail, so any other Serializable type stored there
        // throws ClassCastException.
        notice = (VillageNotice.Detail) intent.getSerializableExtra("NOTICE_DETAILS");
    }

    private void initHead() {
        headBack = findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = findViewById(ResourceIds.head_title);
        // Unlike the list screen, the title here is fixed text and has no click listener.
        headTitle.setText("通知详情");
    }

    private void initViews() {
        initHead();
        titleView = findViewById(ResourceIds.detail_title);
        titleView.setText(notice.getTitle());
        contentView = findViewById(ResourceIds.detail_content);
        // The leading spaces indent the first line of the content.
        contentView.setText("        " + notice.getContent());
        pictureView = findViewById(ResourceIds.detail_image);
        // Only the first picture is loaded, with a transparent placeholder while Glide fetches it.
        // With no pictures the image view is set to GONE, so it takes no space in the layout.
        if (notice.getPictures().size() > 0) {
            String url = notice.getPictures().get(0).getUrl();
            Glide.with(context).load(url).placeholder(MipmapIds.transparent).into(pictureView);
        }
        else {
            pictureView.setVisibility(View.GONE);
        }
        senderView = findViewById(ResourceIds.detail_sender);
        senderView.setText(notice.getSender());
        timeView = findViewById(ResourceIds.detail_time);
        timeView.setText(notice.getCreatetime());
        saveButton = findViewById(ResourceIds.btn_save);
        // Both the save button and the back button route to onClick, which tells them apart by
        // view id.
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.btn_save) {
            try {
                // Each file is named by the current time in milliseconds, e.g. 1700000000000.png.
                // An IOException is printed and reported to the user.
                AppUtils.saveScreenshot(this, AppConstants.picDir, System.currentTimeMillis() + ".png");
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wyggdetail);
        initData();
        initViews();
    }
}
