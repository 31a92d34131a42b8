/*
 * Lists the user's repair requests (type "1") in a pull-to-refresh list and opens
 * PsRepairDetailActivity for a row, passing a mode in the "type" extra. The header's right text
 * opens PsRepairApplyActivity. Every launch uses request code 5. The shared orders field is filled
 * by loadOrders and read by both click paths. The list reloads on an "update_mine_page" broadcast.
 */
package com.talletor.fzjy.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter2.RepairAdapter2;
import app.callback.ValueCallback2;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairActivity extends BaseActivity implements View.OnClickListener {
    private MyPullToRefreshLV listView;


    private RepairAdapter2 adapter;

    /**
     * Stays null until the first code-200 reply, then holds the same list object the adapter was
     * given. Click handlers index into it.
     */
    private List orders = null;
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("update_mine_page")) {
                loadOrders();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_repair);
        initHead();
        initListView();
        loadOrders();
        registerUpdateReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRighimg.setVisibility(View.GONE);
        headRightext.setOnClickListener(this);
        headRightext.setText("申请");
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.repair_title));
        headBack.setOnClickListener(this);
    }

    private void initListView() {
        listView = (MyPullToRefreshLV) findViewById(ResourceIds.repair_lv);
        // The adapter callback supplies an ArrayMap with "type" and "position". The entity is
        // attached only when orders is non-empty, and type is always passed on.
        adapter = new RepairAdapter2(context, new ValueCallback2() {
            @Override
            public void call(Object obj) {
                androidx.collection.ArrayMap map = (androidx.collection.ArrayMap) obj;
                // The casts unbox Integer values, so the map must carry boxed ints under both
                // keys.
                int type = (int) map.get("type");
                int position = (int) map.get("position");
                Intent intent = new Intent(RepairActivity.this,
                        PsRepairDetailActivity.class);
                if (orders != null && orders.size() > 0) {
                    intent.putExtra("entity", (Serializable) orders.get(position));
                }
                intent.putExtra("type", type);
                startActivityForResult(intent, 5);
            }
        });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing orders, so position 1
                // maps to orders.get(0).
                PsCommonRepairBean bean = (PsCommonRepairBean) orders.get(position - 1);
                // Mode 2 applies only to status 2 with assessment 0. For example, status 2 with
                // assessment 1, or status 1, opens mode 1.
                if (bean.getStatus() == 2 && bean.getAssessment() == 0) {
                    Intent intent = new Intent(RepairActivity.this,
                            PsRepairDetailActivity.class);
                    intent.putExtra("entity", bean);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 5);
                } else {
                    Intent intent = new Intent(RepairActivity.this,
                            PsRepairDetailActivity.class);
                    intent.putExtra("entity", bean);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 5);
                }
            }
        });

    }

    private void loadOrders() {
        // Returns without loading or a message when there is no logged-in username.
        if (FirstPage.loginBean == null || TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());

        params.put("type", "1");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/repair/getDetail", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8 explicitly rather than with the platform
                    // default charset.
                    String result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    java.lang.reflect.Type type = new TypeToken<JBaseBean<List<PsCommonRepairBean>>>() {
                    }.getType();
                    JBaseBean<List> tBaseBean = gson.fromJson(result, type);
                    if (tBaseBean != null && tBaseBean.getCode() == 200) {
                        // orders is replaced even when the reply is empty, and the adapter always
                        // receives the same list, so an empty reply clears the previous rows.
                        orders = (List) tBaseBean.getData();
                        if (orders == null) {
                            orders = new ArrayList();
                        }
                        adapter.setItems(orders);
                    }
                } catch (Exception e) {
                    // Dismissing here too keeps the indicator from staying up when decoding or
                    // parsing throws before or after the dismiss above.
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                AppUtils.showToast(RepairActivity.this, "网络请求失败");
            }
        });

    }


    public void registerUpdateReceiver() {
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("update_mine_page");
        registerReceiver(updateReceiver, updateFilter);
    }

    /**
     * head_back and head_rightext are the views given this listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();

        } else if (id == ResourceIds.head_rightext) {
            Intent intent = new Intent(RepairActivity.this,
                    PsRepairApplyActivity.class);
            // Uses the same request code 5 as the detail launches.
            startActivityForResult(intent, 5);

        }
    }


}
