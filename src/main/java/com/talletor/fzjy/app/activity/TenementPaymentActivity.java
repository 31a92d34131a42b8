/*
 * Lists the logged-in user's property fee bills and opens a payment page for one of them. onCreate
 * builds the header, sets up the list and adapter, then calls loadPayList. loadPayList posts the
 * username to the pay/getPayMessage endpoint and replaces payList with the returned
 * PropertyPayListBeanT items. The adapter callback passes the chosen payList entry as the
 * Serializable "entity" extra to TenementPaymentPayActivityT under request code 100, and a
 * RESULT_OK reply to that code calls loadPayList again so the list reflects the new payment state.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyPayListBeanT;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.PaymentListAdapter;
import app.callback.ValueCallback2;

public class TenementPaymentActivity extends BaseActivity {

    private MyPullToRefreshLV payListView;
    private PaymentListAdapter payAdapter;
    /**
     * Shared between the network callback, which swaps it for the parsed data, and the click
     * handlers, which index into it. It has to stay in step with what payAdapter displays, because
     * clicks look up items by position.
     */
    private List payList = new ArrayList();
    /**
     * Does nothing when there is no logged-in user or the username is empty, so the list keeps its
     * current contents. The request is asynchronous; the loading dialog shown here is dismissed in
     * onFailure or, on success, right after the body is decoded.
     */
    private void loadPayList() {

        if (FirstPage.loginBean != null && !TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            Map<String, String> params = new HashMap<>();
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            AppUtils.showLoading(TenementPaymentActivity.this);
            XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/pay/getPayMessage", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                    try {
                        String responseStr = new String(responseBody, "UTF-8");
                        AppUtils.dismissLoading();
                        // The anonymous TypeToken subclass keeps the generic type, so Gson parses
                        // data as a list of PropertyPayListBeanT instead of generic maps.
                        JBaseBean<List<PropertyPayListBeanT>> baseBean = new Gson().fromJson(responseStr,
                                new TypeToken<JBaseBean<List<PropertyPayListBeanT>>>() {
                                }.getType());

                        // Only a non-null body with code 200 and non-null data updates the list.
                        // Any other code is ignored silently, and so is an exception while
                        // decoding or parsing, so the old list stays.
                        if (baseBean != null && baseBean.getCode() == 200) {
                            if (baseBean.getData() != null) {
                                if (payList != null || payList.size() > 0) {
                                    payList.clear();
                                }
                                // payList now refers to the list inside the parsed response, and
                                // the same list is handed to the adapter, so later clicks read
                                // exactly the items the adapter shows.
                                payList = baseBean.getData();
                                payAdapter.setPayments(payList);
                            }
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                    AppUtils.dismissLoading();
                    Toast.makeText(TenementPaymentActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initHeader() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headRightext = findViewById(ResourceIds.head_rightext);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("物业缴费");
        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headRightext.setText("充值查询");
        headRightext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TenementPaymentActivity.this, TopUpActivity.class);
                // TopUpActivity shares request code 100, so a RESULT_OK from it also reloads the
                // fee list.
                startActivityForResult(intent, 100);
            }
        });
    }

    private void initList() {
        payListView = (MyPullToRefreshLV) findViewById(ResourceIds.refresh_list);
        payAdapter = new PaymentListAdapter(TenementPaymentActivity.this, new ValueCallback2() {
            @Override
            public void call(Object item) {
                // The adapter callback passes the row index as an Integer, which is used directly
                // as the payList index. Because this path starts the page for a result, a
                // successful payment made there reloads this list.
                Integer k = (Integer) item;
                Intent intent = new Intent(TenementPaymentActivity.this, TenementPaymentPayActivityT.class);
                intent.putExtra("entity", (Serializable) payList.get(k));
                startActivityForResult(intent, 100);
            }
        });

        payListView.setAdapter(payAdapter);

        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TenementPaymentActivity.this, TenementPaymentPayActivityT.class);
                // The row position is shifted by one before indexing, so position 1 maps to
                // payList.get(0). This path starts the page with startActivity, so returning from
                // it does not reach onActivityResult and the list is not reloaded.
                intent.putExtra("entity", (Serializable) payList.get(position - 1));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK) {
            // 重新拉取物业缴费列表
            loadPayList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tenement_payment);
        initHeader();
        initList();
        loadPayList();
    }
}
