/*
 * Shows one notice passed in as the serialized "bean" extra. Its detail images fill a rounded
 * banner with circle indicators, its title fills the title view, and its content fills the content
 * view with every line indented. onCreate binds the views before initData fills them. If the extra
 * is missing, the screen stays empty.
 */
package com.taldania;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.taldania.bean.ActivityInfoBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;

public class NoticeWithPicAndMsgActivity extends BaseActivity {
    TextView titleView;
    TextView contentView;

    private ActivityInfoBean info;
    private Banner banner;
    /**
     * Raw list of image URL strings copied in order from getDetailsImg; it stays empty when that
     * array is null, leaving the banner with no pages.
     */
    private ArrayList imageUrls = new ArrayList();

    private void initData() {
        info = (ActivityInfoBean) getIntent().getSerializableExtra("bean");
        if (info != null) {
            if (info.getDetailsImg() != null) {
                for (int i = 0; i < info.getDetailsImg().length; i++) {
                    imageUrls.add(info.getDetailsImg()[i]);
                }
            }
            BannerImageAdapter<String> adapter = new BannerImageAdapter<String>(imageUrls) {
                @Override
                public void onBindView(BannerImageHolder holder, String url, int position, int size) {
                    // Glide loads each URL and shows the local placeholder drawable as a thumbnail
                    // until the real image arrives.
                    com.bumptech.glide.Glide.with(holder.imageView).load(url).thumbnail(com.bumptech.glide.Glide.with(holder.itemView).load(DrawableIds.fzdxhnbd)).into(holder.imageView);
                }
            };

            // The lifecycle observer ties the banner's playback to this activity's lifecycle, so
            // it does not keep running after the screen goes away.
            banner.setAdapter(adapter)
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setIntercept(false)
                    .setBannerRound(10f)
                    .setIndicator(new CircleIndicator(this))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {

                        }
                    });

            if (info.getTitle() != null) {
                titleView.setText(info.getTitle());
            }
            if (info.getContent() != null) {
                SpannableString ss = new SpannableString(info.getContent());
                // LeadingMarginSpan.Standard with a single value indents every line by 50 pixels,
                // first and following alike, across the whole content.
                ss.setSpan(new LeadingMarginSpan.Standard(50), 0, info.getContent().length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                contentView.setText(ss);
            }
        }
    }

    private void initView() {
        titleView = findViewById(ResourceIds.tv_title);
        contentView = findViewById(ResourceIds.tv_content);
        banner = findViewById(ResourceIds.banner);

        // The header back button simply closes this screen.
        findViewById(ResourceIds.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_notice_pic_msg);

        initView();

        initData();
    }
}
