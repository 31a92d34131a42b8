/*
 * Shows one month's property fee bill and pays it through Alipay. initPayViews reads a
 * PropertyPayListBean from the "entity" extra, sums its option costs into totalAmount and fills
 * the amount, breakdown and property-name views. Tapping submit calls requestAlipayOrder, which
 * posts the username, orderId and total to the front/aliPay endpoint. The order string it returns
 * goes to payWithAlipay, which runs the Alipay SDK on a worker thread and posts the outcome to
 * handler: on success the page sets RESULT_OK and closes, on failure it only shows a toast.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyPayListBean;
import com.talletor.pay.PayResult;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenementPaymentPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes sent from the payment thread to handler; handleMessage acts on these two
     * values and ignores any other.
     */
    private final int successCode = 0;
    private final int failureCode = 1;

    private TextView sumHintView;
    private TextView moneyView;
    private TextView submitView;
    private TextView detailsView;
    private TextView tenementView;

    private LinearLayout payUnitLayout;
    /**
     * Running sum of all option costs, filled once in initPayViews and sent as the totalAmount
     * parameter; it stays 0.0 when the bill has no options.
     */
    private double totalAmount = 0.00d;
    private PropertyPayListBean payBean = null;

    /**
     * Created while the activity object is constructed, so it is bound to the main thread's
     * looper. That lets the worker thread hand back the result, and setResult, finish and the
     * toast then run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case successCode:
                    Intent intent = new Intent();
                    // The action string travels with the RESULT_OK reply to whichever caller
                    // started this page for a result.
                    intent.setAction("update_mine_page");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;

                case failureCode:
                    toast.ToastUtil.show(UbiApplication.getAppContext(), "支付失败!!");
                    break;
            }
        }
    };

    private void payWithAlipay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 returns its result map only when the Alipay flow ends, which is why this
                // runs on the separate thread started below rather than on the UI thread.
                PayTask alipay = new PayTask(TenementPaymentPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                PayResult payResult = new PayResult((Map<String, String>) result);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Only the exact status string "9000" posts successCode; any other status, or a
                // null one, posts failureCode.
                if (TextUtils.equals(resultStatus, "9000")) {
                    handler.sendEmptyMessage(successCode);
                } else {
                    handler.sendEmptyMessage(failureCode);
                }

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Expects a logged-in user and a non-null payBean, since both are read without checks. The
     * total is sent as the double's string form, so for example 150.5 becomes "150.5".
     */
    private void requestAlipayOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("orderId", payBean.getOrderId());
        params.put("totalAmount", totalAmount + "");
        AppUtils.showLoading(TenementPaymentPayActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/front/aliPay", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    String responseStr = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean<Object> baseBean = new Gson().fromJson(responseStr,
                            new TypeToken<JBaseBean<Object>>() {
                            }.getType());

                    if (baseBean != null && baseBean.getCode() == 200) {
                        if (baseBean.getData() != null) {
                            // data is parsed as Object, so a JSON string arrives as a String and
                            // toString yields the order text that is handed to the SDK.
                            payWithAlipay(baseBean.getData().toString());
                        } else {
                            AppUtils.showToast(TenementPaymentPayActivity.this, "数据错误！！！");
                        }
                    } else {
                        AppUtils.showToast(TenementPaymentPayActivity.this, "数据错误！！！");
                    }

                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    AppUtils.showToast(TenementPaymentPayActivity.this, "数据错误！！！");
                }
            }

            // A network failure only hides the loading dialog; no message is shown, and the user
            // can tap submit again.
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    // 初始化
    private void initPayViews() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        payUnitLayout = (LinearLayout) findViewById(ResourceIds.ll_pay_unit);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("物业缴费");
        headBack.setOnClickListener(this);

        sumHintView = (TextView) findViewById(ResourceIds.text_sum_hint);
        moneyView = (TextView) findViewById(ResourceIds.text_money);
        submitView = (TextView) findViewById(ResourceIds.submit_pay);
        submitView.setOnClickListener(this);
        detailsView = (TextView) findViewById(ResourceIds.text_details);
        tenementView = (TextView) findViewById(ResourceIds.text_tenement);

        // 解析传过来的数据
        payBean = (PropertyPayListBean) getIntent().getSerializableExtra("entity");
        if (payBean != null) {
            sumHintView.setText(payBean.getMonth() + "月物业费用总额：");

            StringBuilder detailsText = new StringBuilder();
            if (payBean.getOptions() != null && payBean.getOptions().size() > 0) {
                List<PropertyPayListBean.OptionsBean> paymentList = payBean.getOptions();

                for (int i = 0, len = payBean.getOptions().size(); i < len; i++) {
                    // Each step goes through a BigDecimal built from the decimal string form, so a
                    // sum such as 0.1 + 0.2 comes out as 0.3 rather than 0.30000000000000004
                    // before it is stored back as a double.
                    totalAmount = new BigDecimal(String.valueOf(totalAmount))
                            .add(new BigDecimal(String.valueOf(paymentList.get(i).getCost()))).doubleValue();
                    detailsText.append(paymentList.get(i).getOptionsName() + ": ￥" +
                            paymentList.get(i).getCost() + "\n");
                }
                // The total line is appended only when there are options, while moneyView is set
                // either way, so an empty bill shows "￥0.0".
                detailsText.append("\n合计：￥" + totalAmount);
            }
            moneyView.setText("￥" + totalAmount);
            detailsView.setText(detailsText.toString());
            tenementView.setText("物业：" + payBean.getXqName());

            // A payStatus of 1 hides the whole pay section, so an already-paid bill offers no
            // submit button.
            if (payBean.getPayStatus() == 1) {
                // 已支付
                payUnitLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.head_back) {
            finish();

        } else if (id == ResourceIds.submit_pay) {
            requestAlipayOrder();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tenement_payment_pay);
        initPayViews();
    }
}
