/*
 * Builds the property-service home screen: an eight-cell grid that opens one screen per service,
 * with a list of the user's service records fetched from the server beneath it. onCreate sets up
 * the header, grid and list before the first load, so the adapter already exists when a response
 * arrives. The same load runs again when an update_mine_page broadcast arrives and after an online
 * application is cancelled. Record taps come back through a callback map whose type value picks a
 * detail screen or the cancel dialog. Requests send the username from FirstPage's login, and no
 * list request is made without one.
 */
package com.talletor.fzjy.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.PropertyHomeAdapter;
import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import app.dialog.ConfirmDialog;
import app.res.DimenRes;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyAdviceRecordBean;
import com.talletor.fzjy.app.entity.PropertyOnlineApplyRecordBean;
import com.talletor.fzjy.app.entity.PropertyPayListBeanT;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import hdl.adapter.TopSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物业服务主界面
 */
public class TenementServeActivity extends BaseActivity {

    // 九宫格数据源与适配器
    private GridView gridView;
    /**
     * Holds one map per grid cell, keyed text and img, which the SimpleAdapter binds to the cell's
     * text and image views.
     */
    private List serveItems;
    private SimpleAdapter gridAdapter;
    /**
     * Labels and icons are paired by index, so both arrays must keep the same length and order;
     * the grid click handler also depends on this order by position.
     */
    private String[] serveLabels = {"报修保养", "物业缴费", "在线申请", "投诉建议", "车辆信息", "停车缴费", "车辆通行证", "车位共享"};
    private int[] serveIcons = {
            MipmapIds.jy_tenement_wyby,
            MipmapIds.jy_tenement_wyjf,
            MipmapIds.jy_tenement_zxsq,
            MipmapIds.jy_tenement_tsjy,
            MipmapIds.jy_tenement_clxx,
            MipmapIds.jy_tenement_tcjf,
            MipmapIds.jy_tenement_cltxz,
            MipmapIds.jy_tenement_cwgx
    };
    /**
     * Overwritten by the grid click handler just before it starts the chosen screen.
     */
    private Intent nextIntent;

    // 服务记录列表
    private RecyclerView serveRecyclerView;
    private PropertyHomeAdapter serveAdapter;

    // 广播接收器：收到 update_mine_page 广播时刷新本页
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action triggers a reload; the same filter is set up in
            // registerUpdateReceiver.
            if (intent.getAction().equals("update_mine_page")) {
                loadServeData();
            }
        }
    };

    /**
     * 初始化九宫格
     */
    private void initGrid() {
        serveItems = new ArrayList<>();
        // The loop is bounded by the icon array, so a label without a matching icon would never be
        // shown.
        for (int i = 0; i < serveIcons.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("text", serveLabels[i]);
            item.put("img", serveIcons[i]);
            serveItems.add(item);
        }
        gridView = findViewById(ResourceIds.gridView);
        // The from keys and the to view ids match by position: text goes to tv_item and img goes
        // to iv_item.
        gridAdapter = new SimpleAdapter(this, serveItems, LayoutRes.grid_item_tenementserve,
                new String[]{"text", "img"}, new int[]{ResourceIds.tv_item, ResourceIds.iv_item});
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is the index into serveLabels, so for example position 3 (the fourth
            // label) opens PsComplaintAdviceActivity.
            if (position == 0) {
                nextIntent = new Intent(TenementServeActivity.this, RepairActivity.class);
            } else if (position == 1) {
                nextIntent = new Intent(TenementServeActivity.this, TenementPaymentActivity.class);
            } else if (position == 2) {
                nextIntent = new Intent(TenementServeActivity.this, PsOnlineApplyActivity.class);
            } else if (position == 3) {
                nextIntent = new Intent(TenementServeActivity.this, PsComplaintAdviceActivity.class);
            } else if (position == 4) {
                nextIntent = new Intent(TenementServeActivity.this, PsCarinfoListActivity.class);
            } else if (position == 5) {
                nextIntent = new Intent(TenementServeActivity.this, PsMarkingPaymentActivity.class);
            } else if (position == 6) {
                nextIntent = new Intent(TenementServeActivity.this, PsPassCarActivity.class);
            } else if (position == 7) {
                nextIntent = new Intent(TenementServeActivity.this, PsCarShareActivity.class);
            }
            startActivity(nextIntent);
            }
        });
    }

    /**
     * 初始化服务记录列表
     */
    private void initRecycler() {
        serveRecyclerView = findViewById(ResourceIds.wyfw_lv);
        // The adapter reports taps as an ArrayMap holding an int under type and the record under
        // bean; by the casts below, types 1 and 2 carry repair records, 3 a payment, 4 an online
        // application and 5 an advice record.
        serveAdapter = new PropertyHomeAdapter(context, new ValueCallback2() {
            @Override
            public void call(Object object) {
                ArrayMap map = (ArrayMap) object;
                int type = (int) map.get("type");
                if (type == 1 || type == 2) {
                    // 查看维修记录详情
                    PsCommonRepairBean entity = (PsCommonRepairBean) map.get("bean");
                    Intent intent = new Intent(TenementServeActivity.this, PsRepairDetailActivity.class);
                    // The record is added only when present, but type is always passed, so the
                    // detail screen still knows which of the two repair kinds it was opened for.
                    if (entity != null) {
                        intent.putExtra("entity", entity);
                    }
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else if (type == 3) {
                    // 查看缴费记录
                    PropertyPayListBeanT entity = (PropertyPayListBeanT) map.get("bean");
                    Intent intent = new Intent(TenementServeActivity.this, TenementPaymentPayActivityT.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("comeType", "main");
                    startActivity(intent);
                } else if (type == 4) {
                    // 在线申请记录
                    PropertyOnlineApplyRecordBean entity = (PropertyOnlineApplyRecordBean) map.get("bean");
                    // An online application record opens no screen; the tap instead offers to
                    // cancel that application.
                    confirmCancel(entity);
                } else if (type == 5) {
                    // 建议记录
                    PropertyAdviceRecordBean entity = (PropertyAdviceRecordBean) map.get("bean");
                    Intent intent = new Intent(TenementServeActivity.this, PsAdviceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The advice record is passed as a Serializable in a Bundle under the key
                    // bean, not under the entity key used by the other types.
                    bundle.putSerializable("bean", entity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        serveRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 为RecyclerView添加间距
        TopSpacingDecoration decoration = new TopSpacingDecoration((int) getResources().getDimension(DimenRes.layout_40), true);
        serveRecyclerView.addItemDecoration(decoration);
        serveRecyclerView.setAdapter(serveAdapter);
    }

    /**
     * Fetches the records for the logged-in user and replaces the adapter's items; with no login
     * or an empty username it returns before showing the loading spinner.
     */
    private void loadServeData() {
        LoginBean loginBean = FirstPage.loginBean;
        if (loginBean == null) return;
        String username = loginBean.getUsername();
        if (TextUtils.isEmpty(username)) return;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("systemJyh", FirstPage.loginBean.getUsername());
        // The spinner shown here is dismissed by the failure callback and, on success, once the
        // body has been converted to a string.
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/pm/index",
                paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // The body is parsed as a JBaseBean wrapping a list of PropertyHomeBean; only
                    // code 200 replaces the list, so any other code leaves the current items in
                    // place.
                    JBaseBean resultBean = gson.fromJson(result, new TypeToken<JBaseBean<List<com.talletor.fzjy.app.entity.PropertyHomeBean>>>() {}.getType());
                    if (resultBean != null && resultBean.getCode() == 200) {
                        List<Object> data = (List<Object>) resultBean.getData();
                        serveAdapter.replaceItems(data);
                    }
                } catch (Exception e) {
                    // 异常不处理
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the current list stays unchanged; only the spinner is removed.
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * 注册广播
     */
    public void registerUpdateReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("update_mine_page");
        // Each call registers the same receiver object; onCreate calls this once, which matches
        // the single unregister in onDestroy.
        registerReceiver(updateReceiver, mFilter);
    }

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("物业服务");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tenementserve);
        initHeader();
        initGrid();
        initRecycler();
        loadServeData();
        // Registration comes after the first load, so a refresh broadcast can only trigger further
        // loads.
        registerUpdateReceiver();
    }

    /**
     * Asks for confirmation before cancelling an application. Dialog status 0 counts as confirmed,
     * and only then, with a login present, is the cancel request sent with the record id and
     * record type as strings. A status 0 reply reloads the list; any other status shows a failure
     * toast.
     */
    private void confirmCancel(final PropertyOnlineApplyRecordBean record) {
        new ConfirmDialog(context, MipmapIds.emptydialog_bg,
                "您确定要取消申请？", Gravity.CENTER, new ResultCallback() {
            @Override
            public void onCall(int status, Object obj) {
                if (status == 0 && FirstPage.loginBean != null) {
                    String id = String.valueOf(record.getId());
                    String type = String.valueOf(record.getRecordType());
                    AppUtils.showLoading(TenementServeActivity.this);
                    UbiHttpPosts.getInstance().cancelOnlineRecord(TenementServeActivity.this, id, type, new ResultCallback() {
                        @Override
                        public void onCall(int status, Object obj) {
                            AppUtils.dismissLoading();
                            if (status == 0) {
                                loadServeData();
                            } else {
                                AppUtils.showToast(TenementServeActivity.this, "取消申请失败！！！");
                            }
                        }
                    });
                }
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }
}
