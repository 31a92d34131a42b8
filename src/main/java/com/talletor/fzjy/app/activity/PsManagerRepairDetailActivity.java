/*
 * Shows the details of one repair order, read from a serialized PsCommonRepairBean passed in the
 * launching Intent under "bean". onCreate inflates the layout, initView binds the views and click
 * listeners, and then initData fills the views and hides rows according to the order's status
 * code. Tapping the payment warning icon opens a reused text popup, and any non-empty text typed
 * there is posted to the server as a payment message. The two phone icons open PhoneMainActivity
 * with the number from getCallMaster or getCallOwner. Every one of these paths reads the same
 * bean, held in repairBean.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.zenrinex.PhoneMainActivity;

import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import app.adapter2.CommunityImageAdapter;
import app.dialog.SendMessagePopup;
import res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PsManagerRepairDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameText, statusText, detailText, payText, doneTimeText, psNameText,
            repairerNameText, scoreText, contentText, bookTimeText;
    private RecyclerView pictureRecycler;
    private ImageView payWarnIcon, callRepairerIcon, callPsIcon;
    private LinearLayout doneTimeLayout, appraiseLayout;
    private RatingBar ratingBar;
    /**
     * Set once in initData from the Intent extra. onClick and pushPaymentMessage read it later for
     * the phone numbers and the order id.
     */
    private PsCommonRepairBean repairBean;
    /**
     * Created on the first tap of the warning icon and reused on later taps, so the listener is
     * attached only once.
     */
    private SendMessagePopup actionPopup;

    private void showPayPopup() {
        // Lazy creation keeps one popup per activity. Later calls only relabel the popup and show
        // it again.
        if (actionPopup == null) {
            actionPopup = new SendMessagePopup(this,
                    new SendMessagePopup.MessageSendListener() {
                        @Override
                        public void onItemClick(String value) {
                            // Blank input is dropped here, so an empty message never reaches the
                            // server.
                            if (value != null && !value.isEmpty()) {
                                pushPaymentMessage(value);
                            }
                        }

                    });
        }
        // The send label is set again on every show, even when the popup already exists.
        actionPopup.setSendText("发送");
        // The popup is shown centred over the ly_item view, with no offset.
        actionPopup.showAtLocation((View) findViewById(ResourceIds.ly_item),
                Gravity.CENTER, 0, 0);
    }

    // Sends the entered text as a payment reminder for this repair order.
    private void pushPaymentMessage(String content) {
        // The request has three fields. status is fixed at "1", pkId is the order id turned into
        // text by string concatenation, and dectContent is the user's text. For example, an id of
        // 57 with the text "please pay" sends pkId=57 and dectContent=please pay.
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", "1");
        params.put("pkId", repairBean.getId() + "");
        params.put("dectContent", content);
        // A loading indicator opens before the request. Each exit path below (success, parse error
        // and network failure) closes it, so it cannot stay on screen.
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.app-server.example/intellmanagerV3.0/app/pay/pushPaymentMessage",
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] data) {
                        try {
                            // The body is decoded with the platform default charset before it is
                            // parsed as JSON.
                            final String retVal = new String(data);
                            AppUtils.dismissLoading();
                            Type type = new TypeToken<JBaseBean>() {
                            }.getType();
                            JBaseBean jBaseBean = new Gson().fromJson(retVal, type);
                            // Only a parsed body whose code is 200 counts as success. A null
                            // result or any other code shows the failure toast.
                            if (jBaseBean != null && jBaseBean.getCode() == 200) {

                                ToastUtil.show(UbiApplication.getAppContext(),
                                        "发送成功!");
                            } else {
                                ToastUtil.show(UbiApplication.getAppContext(),
                                        "发送失败!");
                            }
                        } catch (Exception e) {
                            AppUtils.dismissLoading();
                            ToastUtil.show(UbiApplication.getAppContext(),
                                    "发送失败!");
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(),
                                "发送失败!");
                    }

                });
    }

    private void initData() {
        // The whole screen depends on this extra. If it is missing, every view keeps its layout
        // default and no branch below runs.
        repairBean = (PsCommonRepairBean) getIntent().getSerializableExtra(
                "bean");
        if (repairBean != null) {
            if (repairBean.getTitle() != null) {
                nameText.setText(repairBean.getTitle());
            }
            if (repairBean.getAppointmentTime() != null) {
                // The appointment time is a boxed number of milliseconds. It is unboxed with
                // longValue and formatted as year-month-day hour:minute:second.
                bookTimeText.setText(DateTimeUtils.formatMillis(
                        "yyyy-MM-dd HH:mm:ss",
                        repairBean.getAppointmentTime().longValue()));
            }
            // Status 0 is an order not yet accepted. No repairer has been assigned, so the cost,
            // done time, repairer call icon and appraisal rows are all hidden.
            if (repairBean.getStatus() == 0) {
                statusText.setText("待接单");
                payText.setText("待接单");
                if (repairBean.getPropertyName() != null) {
                    psNameText.setText(repairBean.getPropertyName());
                }
                payWarnIcon.setVisibility(View.GONE);
                doneTimeLayout.setVisibility(View.GONE);
                callRepairerIcon.setVisibility(View.GONE);
                appraiseLayout.setVisibility(View.GONE);
                appraiseLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            } else if (repairBean.getStatus() == 1) {
                statusText.setText("已接单");
                // A cost of exactly 0.0 is shown as pending, and the warning icon is hidden. A
                // non-zero cost leaves the icon visible only while pay_status is 0. For example,
                // cost 150.0 with pay_status 0 shows "未支付 ￥150.0", and the icon can open the
                // reminder popup.
                if (0.0D != repairBean.getCost()) {
                    if (repairBean.getPay_status() == 0) {
                        payText.setText("未支付 ￥" + repairBean.getCost());
                    } else {
                        payText.setText("已支付 ￥" + repairBean.getCost());
                        payWarnIcon.setVisibility(View.GONE);
                    }
                } else {
                    payText.setText("待定");
                    payWarnIcon.setVisibility(View.GONE);
                }
                if (repairBean.getPropertyName() != null) {
                    psNameText.setText(repairBean.getPropertyName());
                }
                if (repairBean.getReceivingName() != null) {
                    repairerNameText.setText(repairBean.getReceivingName());
                }
                doneTimeLayout.setVisibility(View.GONE);
                appraiseLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            } else if (repairBean.getStatus() == 2) {
                statusText.setText("已完成");
                if (repairBean.getPropertyName() != null) {
                    psNameText.setText(repairBean.getPropertyName());
                }
                if (repairBean.getReceivingName() != null) {
                    repairerNameText.setText(repairBean.getReceivingName());
                }
                if (0.0D != repairBean.getCost()) {
                    if (repairBean.getPay_status() == 0) {
                        payText.setText("未支付 ￥" + repairBean.getCost());
                    } else {
                        payText.setText("已支付 ￥" + repairBean.getCost());
                        payWarnIcon.setVisibility(View.GONE);
                    }
                } else {
                    payText.setText("待定");
                    payWarnIcon.setVisibility(View.GONE);
                }
                if (repairBean.getEndTime() != null) {
                    // The end time is formatted with formatTimestamp, which takes the pattern
                    // second, unlike the formatMillis call used for the appointment time.
                    doneTimeText.setText(DateTimeUtils.formatTimestamp(
                            repairBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                // The same level value drives both the star bar and the score text. For example,
                // level 4 shows four stars and "4分".
                ratingBar.setRating(repairBean.getLevel());
                scoreText.setText(repairBean.getLevel() + "分");
                if (repairBean.getAssess() != null) {
                    contentText.setText(repairBean.getAssess());
                }
            } else if (repairBean.getStatus() == 3) {
                statusText.setText("已取消");
                if (repairBean.getPropertyName() != null) {
                    psNameText.setText(repairBean.getPropertyName());
                }
                if (repairBean.getReceivingName() != null) {
                    repairerNameText.setText(repairBean.getReceivingName());
                }
                if (0.0D != repairBean.getCost()) {
                    if (repairBean.getPay_status() == 0) {
                        payText.setText("未支付 ￥" + repairBean.getCost());
                    } else {
                        payText.setText("已支付 ￥" + repairBean.getCost());
                        payWarnIcon.setVisibility(View.GONE);
                    }
                } else {
                    payText.setText("待定");
                    payWarnIcon.setVisibility(View.GONE);
                }
                if (repairBean.getEndTime() != null) {
                    doneTimeText.setText(DateTimeUtils.formatTimestamp(
                            repairBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    doneTimeLayout.setVisibility(View.GONE);
                }
                appraiseLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            } else if (repairBean.getStatus() == 4) {
                statusText.setText("已投诉");
                if (repairBean.getPropertyName() != null) {
                    psNameText.setText(repairBean.getPropertyName());
                }
                if (repairBean.getReceivingName() != null) {
                    repairerNameText.setText(repairBean.getReceivingName());
                }
                if (0.0D != repairBean.getCost()) {
                    if (repairBean.getPay_status() == 0) {
                        payText.setText("未支付 ￥" + repairBean.getCost());
                    } else {
                        payText.setText("已支付 ￥" + repairBean.getCost());
                        payWarnIcon.setVisibility(View.GONE);
                    }
                } else {
                    payText.setText("待定");
                    payWarnIcon.setVisibility(View.GONE);
                }
                if (repairBean.getEndTime() != null) {
                    doneTimeText.setText(DateTimeUtils.formatTimestamp(
                            repairBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                appraiseLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            }

            // The description and pictures are filled in for every status, including codes that
            // match none of the branches above.
            if (null != repairBean.getDesc()) {
                detailText.setText(repairBean.getDesc());
            }

            if (repairBean.getPicture() != null
                    && !repairBean.getPicture().isEmpty()) {
                // Pictures are shown in a grid three columns wide.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                pictureRecycler.setLayoutManager(layoutManager);
                // The picture field holds a comma-separated list of URLs. For example,
                // "a.jpg,b.jpg" gives two cells.
                String[] urls = repairBean.getPicture().split(",");
                CommunityImageAdapter adapter = new CommunityImageAdapter(this);
                adapter.setUrls(urls);
                pictureRecycler.setAdapter(adapter);
            }
        }
    }

    private void initView() {
        // headBack, headBacktext and headTitle are fields inherited from BaseActivity. They are
        // bound here to the shared title bar.
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("详细信息");
        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameText = (TextView) findViewById(ResourceIds.tv_name);
        statusText = (TextView) findViewById(ResourceIds.tv_status);
        detailText = (TextView) findViewById(ResourceIds.tv_detail);
        pictureRecycler = (RecyclerView) findViewById(ResourceIds.recycler_view);
        payText = (TextView) findViewById(ResourceIds.tv_pay);
        payWarnIcon = (ImageView) findViewById(ResourceIds.iv_warn_pay);
        bookTimeText = (TextView) findViewById(ResourceIds.tv_book_time);
        doneTimeLayout = (LinearLayout) findViewById(ResourceIds.ly_done_time);
        appraiseLayout = (LinearLayout) findViewById(ResourceIds.ly_appraise);
        doneTimeText = (TextView) findViewById(ResourceIds.tv_done_time);
        psNameText = (TextView) findViewById(ResourceIds.tv_ps_name);
        repairerNameText = (TextView) findViewById(ResourceIds.tv_repairer_name);
        ratingBar = (RatingBar) findViewById(ResourceIds.rating_bar);
        scoreText = (TextView) findViewById(ResourceIds.tv_score);
        contentText = (TextView) findViewById(ResourceIds.tv_content);
        callRepairerIcon = (ImageView) findViewById(ResourceIds.iv_call_repairer);
        callPsIcon = (ImageView) findViewById(ResourceIds.iv_call_ps);
        // Only these three icons send clicks to this activity's onClick. The back button uses its
        // own listener, which finishes the activity.
        payWarnIcon.setOnClickListener(this);
        callRepairerIcon.setOnClickListener(this);
        callPsIcon.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ps_manager_repair_detail);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views are matched by id. The warning icon is visible only when an unpaid, non-zero cost
        // was shown.
        if (id == ResourceIds.iv_warn_pay) {
            showPayPopup();
        } else if (id == ResourceIds.iv_call_repairer) {
            // The number to call is passed to PhoneMainActivity as the "callNum" extra. The
            // repairer icon uses getCallMaster and the property icon uses getCallOwner.
            startActivity(new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("callNum", repairBean.getCallMaster()));
        } else if (id == ResourceIds.iv_call_ps) {
            startActivity(new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("callNum", repairBean.getCallOwner()));
        }
    }
}
