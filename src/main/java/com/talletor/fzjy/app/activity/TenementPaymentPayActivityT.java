/*
 * Shows one month's property fee bill from a PropertyPayListBeanT passed as the "entity" extra,
 * and hands payment off to PayActivity instead of calling a payment SDK itself. initPayViews sums
 * the option costs and fills the amount, breakdown and property-name views. Submit starts
 * PayActivity with the orderId, the total as text and type 1 under request code 100. A RESULT_OK
 * reply to that code is passed back with setResult and the page closes, which lets a caller that
 * started it for a result refresh its list.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.entity.PropertyPayListBeanT;
import com.talletor.pay.PayActivity;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import java.math.BigDecimal;
import java.util.List;

public class TenementPaymentPayActivityT extends BaseActivity implements View.OnClickListener {

    private final int successCode = 0;
    private final int failureCode = 1;

    private TextView sumHintView;
    private TextView moneyView;
    private TextView submitView;
    private TextView detailsView;
    private TextView tenementView;

    private LinearLayout payUnitLayout;
    /**
     * Sum of option costs, set once by initPayViews; PayActivity receives it as a string such as
     * "150.5".
     */
    private double totalAmount = 0.00d;
    private PropertyPayListBeanT propertyBean = null;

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
        propertyBean = (PropertyPayListBeanT) getIntent().getSerializableExtra("entity");
        if (propertyBean != null) {
            sumHintView.setText(propertyBean.getMonth() + "月物业费用总额：");

            StringBuilder detailsText = new StringBuilder();
            if (propertyBean.getOptions() != null && propertyBean.getOptions().size() > 0) {
                List<PropertyPayListBeanT.OptionsBean> paymentList = propertyBean.getOptions();

                for (int i = 0, len = propertyBean.getOptions().size(); i < len; i++) {
                    // BigDecimal.valueOf uses the double's shortest decimal string, so each
                    // addition is exact in decimal, e.g. 0.1 plus 0.2 gives 0.3.
                    totalAmount = BigDecimal.valueOf(totalAmount).add(BigDecimal.valueOf(paymentList.get(i).getCost())).doubleValue();
                    detailsText.append(paymentList.get(i).getOptionsName() + ": ￥" +
                            paymentList.get(i).getCost() + "\n");
                }
                detailsText.append("\n合计：￥" + totalAmount);
            }
            moneyView.setText("￥" + totalAmount);
            detailsView.setText(detailsText.toString());
            tenementView.setText("物业：" + propertyBean.getXqName());

            if (propertyBean.getPayStatus() == 1) {
                // 已支付
                payUnitLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from PayActivity closes this page; a cancelled or failed
        // payment leaves it open for another try.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.head_back) {
            finish();

        } else if (id == ResourceIds.submit_pay) {
            // Reads propertyBean without a null check, so submit expects the "entity" extra to
            // have been present.
            Intent intent = new Intent(TenementPaymentPayActivityT.this, PayActivity.class);
            intent.putExtra("orderId", propertyBean.getOrderId());
            intent.putExtra("totalAmount", totalAmount + "");
            intent.putExtra("type", 1);
            startActivityForResult(intent, 100);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tenement_payment_pay);
        initPayViews();
    }
}
