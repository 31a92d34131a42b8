/*
 * Shows the detail of one payment passed in as "bean", picking one of two fragments by the
 * payment's status. initData places ManagerPaymentFragment when the status is 2 and
 * RepairPaymentFragment otherwise. loadDetail then posts status and pkId. Under the same test it
 * parses the response as PropertyManagerForPropertyBean or PsCommonRepairBean and binds the result
 * into the fragment created earlier.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyManagerForPropertyBean;
import com.talletor.fzjy.app.entity.PropertyManagerPaymentBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.fzjy.app.fragment.ManagerPaymentFragment;
import com.talletor.fzjy.app.fragment.RepairPaymentFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;

import cz.msebera.android.httpclient.Header;

import res.R;

import java.util.HashMap;

public class PsManagerPaymentDetailActivity extends BaseActivity {

    /**
     * Only one of these two fields is set, the one matching the payment status; the other stays
     * null.
     */
    private ManagerPaymentFragment propertyFragment;
    private RepairPaymentFragment commonFragment;
    private PropertyManagerPaymentBean payment;

    private void initData() {
        payment = (PropertyManagerPaymentBean) getIntent().getSerializableExtra("bean");
        // Without a payment in the intent no fragment is placed and no request is sent.
        if (payment == null) return;

        // This status test must agree with the one in loadDetail's onSuccess: that callback calls
        // bindData on the fragment chosen here, so diverging tests would reach the unset field.
        if (payment.getStatus() == 2) {
            propertyFragment = new ManagerPaymentFragment();
            switchContent(null, propertyFragment, R.id.fragment_payment);
        } else {
            commonFragment = new RepairPaymentFragment();
            switchContent(null, commonFragment, R.id.fragment_payment); // common uses same container
        }
        // Runs after the fragment field is assigned, so the response always has a fragment to bind
        // into.
        loadDetail();
    }

    private void loadDetail() {
        if (payment == null) return;

        HashMap<String, String> maps = new HashMap<>();
        maps.put("status", payment.getStatus() + "");
        maps.put("pkId", payment.getPkId() + "");

        AppUtils.showLoading(PsManagerPaymentDetailActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/pay/getPaymentDetail", maps, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Loading is dismissed before parsing, so a parse error still clears it before the
                // failed toast.
                AppUtils.dismissLoading();
                try {
                    String data = new String(bytes, "UTF-8");
                    Gson gson = new Gson();
                    if (payment.getStatus() == 2) {
                        JBaseBean<PropertyManagerForPropertyBean> back = gson.fromJson(data,
                                new TypeToken<JBaseBean<PropertyManagerForPropertyBean>>() {}.getType());
                        // A non-200 code binds nothing and shows no message.
                        if (back != null && back.getCode() == 200) {
                            propertyFragment.bindData(back.getData());
                        }
                    } else {
                        JBaseBean<PsCommonRepairBean> back = gson.fromJson(data,
                                new TypeToken<JBaseBean<PsCommonRepairBean>>() {}.getType());
                        if (back != null && back.getCode() == 200) {
                            commonFragment.bindData(back.getData());
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(PsManagerPaymentDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable t) {
                AppUtils.dismissLoading();
                Toast.makeText(PsManagerPaymentDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(R.id.head_back);
        headBacktext = (TextView) findViewById(R.id.head_backtext);
        headTitle = (TextView) findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("费用催缴详情");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PsManagerPaymentDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_payment_detail);
        // initView sets only the header; the body is the fragment_payment container filled in
        // initData.
        initView();
        initData();
    }
}
