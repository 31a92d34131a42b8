/*
 * Shows one banner's details from the JSON text passed in the "data" extra. `initView` must run
 * first: it sets the header, finds the views, and hides the rating bar, discussion row and call
 * icon. `initData` then fills the address, title, intro, phone and header image from that JSON.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeOnlineBannerDetailActivity extends BaseActivity {

    private HomeMakingBean detailBean = null;

    private TextView addressView;
    private TextView serviceTypeView;
    private TextView phoneView;
    private TextView introView;
    private TextView titleView;
    private ImageView callIcon;
    private ImageView titleImageView;
    private RatingBar ratingBar;
    private ImageView discussIcon;
    private LinearLayout discussLayout;
    private List itemList = new ArrayList();

    private void initData() {
        Intent intent = getIntent();
        // A parse failure is caught and logged, and the views keep their layout defaults.
        String data = intent.getStringExtra("data");
        try {
            JSONObject object = new JSONObject(data);

            // `optString` gives an empty string for a missing key, so a missing field sets empty
            // text rather than skipping the view.
            String address = object.optString("address");
            if (address != null) {
                addressView.setText(address);
            }

            String areaName = object.optString("areaName");
            if (areaName != null) {
                titleView.setText(areaName);
            }

            String intro = object.optString("intro");
            if (intro != null) {
                introView.setText(intro);
            }

            String phone = object.optString("phone");
            if (phone != null) {
                phoneView.setText(phone);
            }

            String areaImage = object.optString("areaImage");
            if (areaImage != null) {
                // Glide shows the placeholder drawable until the image at `areaImage` loads into
                // the title image.
                Glide.with(this).load(areaImage).placeholder(MipmapIds.home_making_company_title).into(titleImageView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("\u8be6\u7ec6\u4fe1\u606f");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressView = findViewById(ResourceIds.tv_address);
        serviceTypeView = findViewById(ResourceIds.tv_service_type);
        phoneView = findViewById(ResourceIds.tv_phone_number);
        introView = findViewById(ResourceIds.tv_introduce);
        titleView = findViewById(ResourceIds.tv_title_name);
        callIcon = findViewById(ResourceIds.iv_call_icon);
        titleImageView = findViewById(ResourceIds.iv_title_img_view);
        ratingBar = findViewById(ResourceIds.rb_discuss_point);
        discussIcon = findViewById(ResourceIds.iv_goto_discuss);
        discussLayout = findViewById(ResourceIds.ly_discuss);
        // This screen reuses the home-making detail layout but hides its rating, discussion and
        // call parts.
        ratingBar.setVisibility(View.GONE);
        discussLayout.setVisibility(View.GONE);
        callIcon.setVisibility(View.GONE);
    }

    /**
     * `initData` writes into fields that `initView` assigns, so the two calls must stay in this
     * order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_home_making_detail);
        initView();
        initData();
    }

}
