/*
 * Shows the logged-in user's work orders in a RecyclerView, fetched from the repair getDetail
 * endpoint with type "2". onCreate registers the broadcast receiver, binds the header and list
 * view, then builds the adapter and starts the first fetch. Tapping a row opens
 * PsWorkOrderDetailActivity with the bean in the extras. Tapping the done action posts a confirm
 * request, and a code-200 reply triggers a full reload. Both requests read the username from the
 * static FirstPage.loginBean and return without any request or message when it is null or empty.
 */
package com.talletor.fzjy.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.RepairAdapter;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PsWorkOrderMainActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RepairAdapter adapter;

    /**
     * Refetches the list whenever an "update_mine_page" broadcast arrives. The receiver is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter holds only this action, so every delivery through registerUpdateReceiver
            // passes this check.
            if (action.equals("update_mine_page")) {
                loadOrders();
            }
        }
    };

    /**
     * recyclerView must already be set by initView, otherwise setAdapter throws a
     * NullPointerException. This is why initData runs after initView.
     */
    private void setupAdapter() {
        adapter = new RepairAdapter(new RepairAdapter.RepairActionListener() {
            @Override
            public void onItemClick(PsCommonRepairBean bean) {
                // 跳转详情
                Intent intent = new Intent(PsWorkOrderMainActivity.this,PsWorkOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels as a Serializable under the key "bean", so PsCommonRepairBean
                // has to be serializable for this put to work.
                bundle.putSerializable("bean",bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDoneClick(PsCommonRepairBean bean) {
                confirmRepair(bean);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter is filled only when the reply decodes and carries code 200. In every other case
     * the rows already shown stay as they are.
     */
    private void loadOrders() {
        if (FirstPage.loginBean == null || TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());

        // The same endpoint also serves RepairActivity, which sends "1". This value selects the
        // work-order list.
        params.put("type", "2");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/repair/getDetail", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    AppUtils.dismissLoading();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // PsCommonRepairBean objects and not untyped maps.
                    java.lang.reflect.Type type = new TypeToken<JBaseBean<List<PsCommonRepairBean>>>() {
                    }.getType();
                    JBaseBean<List<PsCommonRepairBean>> tBaseBean = gson.fromJson(result, type);
                    if (tBaseBean != null && tBaseBean.getCode() == 200) {
                        List<PsCommonRepairBean> repairBeans = tBaseBean.getData();
                        // setData receives the list as it comes from Gson. For a code-200 reply
                        // whose data is absent, this is null.
                        adapter.setData(repairBeans);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                Toast.makeText(PsWorkOrderMainActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Posts the row's orderId as repairId. The list is not edited locally: it is only refreshed by
     * the reload on success.
     */
    private void confirmRepair(PsCommonRepairBean itemBean) {
        if (FirstPage.loginBean == null || TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());

        params.put("repairId", itemBean.getOrderId());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/repair/confirm", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    AppUtils.dismissLoading();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    java.lang.reflect.Type type = new TypeToken<JBaseBean<List<PsCommonRepairBean>>>() {
                    }.getType();
                    // The reply is held as a raw JBaseBean<List>, since only getCode is read here.
                    JBaseBean<List> tBaseBean = gson.fromJson(result, type);
                    if (tBaseBean != null && tBaseBean.getCode() == 200) {
                        // The reload fetches the whole list again, so the confirmed row shows
                        // whatever state the server now reports.
                        loadOrders();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                Toast.makeText(PsWorkOrderMainActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The adapter must exist before loadOrders, because the asynchronous reply calls
     * adapter.setData.
     */
    private void initData() {
        setupAdapter();
        loadOrders();
    }

    private void initView() {

        headBack = (LinearLayout) findViewById(app.res.ResourceIds.head_back);
        headBacktext = (TextView) findViewById(app.res.ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(app.res.ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(app.res.StringIds.app_door_back));
        headTitle.setText("工单处理");
        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PsWorkOrderMainActivity.this.finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(app.res.ResourceIds.ry_second_manager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.res.LayoutRes.activity_second_manager);
        // The receiver is registered before the views exist. onDestroy unregisters it
        // unconditionally, so this call must run on every create.
        registerUpdateReceiver();
        initView();
        initData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }


    public void registerUpdateReceiver() {
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("update_mine_page");
        registerReceiver(updateReceiver, updateFilter);
    }

}
