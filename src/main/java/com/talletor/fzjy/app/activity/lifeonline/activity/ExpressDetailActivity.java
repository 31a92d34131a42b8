/*
 * Shows one express order passed in under the "bean" extra and lets the user cancel it or call the
 * shop. onCreate binds the views in initView before initData fills them. Status codes 0 to 3 pick
 * the status label, and only status 0 makes the cancel button visible. Cancelling posts to the
 * server, and on a 200 code it broadcasts a RefreshEvent through RxBus and closes the screen.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.ExpressMainBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.adapter2.CommunityImageAdapter;
import app.event.RefreshEvent;
import app.event.RxBus;

import java.util.HashMap;

public class ExpressDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView statusText;
    private ImageView phoneButton;
    private TextView contentText;
    private RecyclerView servicesList;
    private TextView unitAddressText;
    private TextView lowMoneyText;
    private TextView cancelButton;

    /**
     * Order being shown. It stays null when the extra is missing, and then no fields are filled.
     */
    private ExpressMainBean expressBean = null;

    /**
     * Sends the user's systemJyh and the order id. expressBean must be non-null here because it is
     * read without a check.
     */
    private void cancelExpress() {
        HashMap<String, String> param = new HashMap<>();
        param.put("systemJyh", FirstPage.loginBean.getUsername());
        param.put("id", "" + expressBean.getId());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service-host.example/intellmanagerV3.0/app/ls/express/cancel", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decoded as UTF-8 before parsing. A decoding or JSON error falls into the
                    // catch, which only hides the loading dialog.
                    String response = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean<Object> bean = new Gson().fromJson(response, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    // Any other code, or a null parse result, hides the loading dialog and leaves
                    // the screen open with no message.
                    if (bean != null && bean.getCode() == 200) {
                        RefreshEvent event = new RefreshEvent();
                        // Type 1 marks this event, and the activity closes right after posting it.
                        event.setType(1);
                        RxBus.getInstance().post(event);
                        finish();
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                // On a network or HTTP failure the loading dialog is hidden and a toast reports
                // that cancelling failed.
                AppUtils.showToast(ExpressDetailActivity.this, "取消失败");
            }
        });
    }

    private void initData() {
        expressBean = (ExpressMainBean) getIntent().getSerializableExtra("bean");
        if (expressBean != null) {
            // Labels: 0 is applying, 1 is accepted, 2 is completed and 3 is cancelled. Any other
            // value leaves the layout's default text. Only the applying state shows the cancel
            // button.
            if (expressBean.getStatus() == 0) {
                statusText.setText("申请中");
                cancelButton.setVisibility(View.VISIBLE);
            } else if (expressBean.getStatus() == 1) {
                statusText.setText("已接单");
            } else if (expressBean.getStatus() == 2) {
                statusText.setText("已完成");
            } else if (expressBean.getStatus() == 3) {
                statusText.setText("已取消");
            }

            contentText.setText(expressBean.getIntro());
            unitAddressText.setText(expressBean.getAddress());
            // The delivery money is appended after a minimum-delivery-price label with a yuan
            // sign.
            lowMoneyText.setText("最低起送价￥" + expressBean.getDeliveryMoney());
        }
        // Without a bean, or with an empty picture string, the image grid is not set up at all.
        if (expressBean == null || TextUtils.isEmpty(expressBean.getPicture())) {
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);//创建布局管理
        servicesList.setLayoutManager(layoutManager);
        // The picture field holds comma-separated image URLs. For example, "a.jpg,b.jpg" fills two
        // cells in the first row of the three-column grid.
        String[] urls = expressBean.getPicture().split(",");
        CommunityImageAdapter imageAdapter = new CommunityImageAdapter(this);
        imageAdapter.setUrls(urls);
        servicesList.setAdapter(imageAdapter);
    }

    private void initView() {
        headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);

        headBacktext = (TextView) this.findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("详细信息");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        statusText = (TextView) this.findViewById(ResourceIds.tv_status);
        phoneButton = (ImageView) this.findViewById(ResourceIds.iv_make_phone);
        contentText = (TextView) this.findViewById(ResourceIds.tv_content);
        servicesList = (RecyclerView) this.findViewById(ResourceIds.ry_services_list);
        unitAddressText = (TextView) this.findViewById(ResourceIds.tv_unit_address);
        lowMoneyText = (TextView) this.findViewById(ResourceIds.tv_apply_low_money);
        cancelButton = (TextView) this.findViewById(ResourceIds.tv_cancel_apply);
        // The activity itself handles both buttons, dispatched by view id in onClick.
        cancelButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.iv_make_phone) {
            // The dial screen gets the shop's systemJyh as the number to call. expressBean must be
            // non-null here.
            final Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", expressBean.getShopSystemJyh());
            startActivity(intent);
        } else if (id == ResourceIds.tv_cancel_apply) {
            cancelExpress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_express_detail);
        initView();
        initData();
    }
}
