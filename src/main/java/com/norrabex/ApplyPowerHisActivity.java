/*
 * Shows the logged-in user two lists in two RecyclerViews: requests waiting for review and past
 * request records. Two header tabs switch which list is visible. onCreate builds the views and
 * adapters first, then starts both POST requests, whose onNext callbacks hand the returned lists
 * to the adapters. A broadcast receiver is registered in onCreate and unregistered in onDestroy;
 * it re-runs both requests whenever an "update_check_power" broadcast arrives. Tapping a pending
 * item opens ApplyPowerCheckActivity with that item as the "bean" extra.
 */
package com.norrabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.ApplyCheckAdapter;
import app.adapter4.ApplyHistoryAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.ApplyPowerCheckBean;
import com.norrabex.bean.ApplyPowerHisBean;
import com.taltezo.activity.ApplyPowerCheckActivity;

import statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyPowerHisActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView rv_apply_power_check,rv_apply_power_his;
    private ImageView iv_his;
    private TextView tv_title_name;
    private LinearLayout ly_check,ly_his;
    private ApplyHistoryAdapter historyAdapter;
    private ApplyCheckAdapter checkAdapter;
    /**
     * Both lists start empty so the adapters can be built in initView before any reply. Each
     * successful reply makes the field point at the server's list and passes it on through
     * setItems.
     */
    private List<ApplyPowerHisBean> hisList = new ArrayList<>();
    private List<ApplyPowerCheckBean> checkList = new ArrayList<>();
    /**
     * Records the visible tab: 0 for the review list, 1 for history. The screen starts on 0
     * because initView dims only the history tab.
     */
    private int curIndex = 0;
    /**
     * Posts an empty parameter map to a recordApply path ending in the logged-in username, so
     * FirstPage.loginBean must already be set. The returned list reaches checkAdapter only when
     * the body is non-null and its code is 200.
     */
    private void loadCheckData(){
        HashMap<String, String> params = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.server.example/intellmanagerV3.0/app/house/user/identify/recordApply/" + FirstPage.loginBean.getUsername(), params, new BaseServer.MyObserver<JBaseBean<List<ApplyPowerCheckBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            // On failure a short notice is shown, and the lists keep whatever they held.
            @Override
            public void onError(Throwable e) {
                Toast.makeText(ApplyPowerHisActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {}

            @Override
            public void onNext(JBaseBean<List<ApplyPowerCheckBean>> jBaseBean) {
                // checkList is cleared on every reply, but the adapter only receives setItems when
                // the code is 200.
                checkList.clear();
                if(null!=jBaseBean && jBaseBean.getCode() == 200){
                    // The field now refers to the server's list rather than the list given to the
                    // adapter in initView, so setItems is what tells the adapter about it.
                    checkList = jBaseBean.getData();
                    checkAdapter.setItems(checkList);
                }
            }
        });
    }
    /**
     * Uses the same request pattern as loadCheckData, but against the record path, and fills the
     * history list.
     */
    private void getData(){
        HashMap<String, String> params = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.server.example/intellmanagerV3.0/app/house/user/identify/record/" + FirstPage.loginBean.getUsername(), params, new BaseServer.MyObserver<JBaseBean<List<ApplyPowerHisBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ApplyPowerHisActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {}

            @Override
            public void onNext(JBaseBean<List<ApplyPowerHisBean>> jBaseBean) {
                // Unlike loadCheckData, the clear happens inside the code-200 branch, so a non-200
                // reply leaves the previous history in place.
                if(null!=jBaseBean && jBaseBean.getCode() == 200){
                    hisList.clear();
                    hisList = jBaseBean.getData();
                    historyAdapter.setItems(hisList);
                }
            }
        });
    }
    /**
     * Must run before getData and loadCheckData, because their callbacks call the adapters created
     * here. The starting state is the review tab at full alpha and the history tab at 0.5.
     */
    private void initView(){
        ly_check = findViewById(ResourceIds.ly_check);
        ly_his = findViewById(ResourceIds.ly_his);
        ly_his.setAlpha(0.5F);
        ly_check.setOnClickListener(this);
        ly_his.setOnClickListener(this);
        tv_title_name = findViewById(ResourceIds.tv_title_name);
        tv_title_name.setText("审核/历史");
        iv_his = findViewById(ResourceIds.iv_his);
        // The shared header's iv_his icon is hidden on this screen.
        iv_his.setVisibility(View.GONE);
        rv_apply_power_his = findViewById(ResourceIds.rv_apply_power_his);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_apply_power_his.setLayoutManager(linearLayoutManager);
        // Taps on history rows are received, but the handler does nothing.
        historyAdapter = new ApplyHistoryAdapter(this, hisList, new ApplyHistoryAdapter.OnApplyHistoryClickListener() {
            @Override
            public void onClickListener(ApplyPowerHisBean bean, Integer position) {

            }
        });
        rv_apply_power_his.setAdapter(historyAdapter);
        rv_apply_power_check = findViewById(ResourceIds.rv_apply_power_check);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        rv_apply_power_check.setLayoutManager(linearLayoutManager1);
        checkAdapter = new ApplyCheckAdapter(this, checkList, new ApplyCheckAdapter.OnApplyCheckListener() {
            @Override
            public void onClickListener(ApplyPowerCheckBean bean, Integer position) {
                Intent intent = new Intent(ApplyPowerHisActivity.this,ApplyPowerCheckActivity.class);
                // For this putExtra overload to compile, ApplyPowerCheckBean must be Serializable
                // or Parcelable.
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
        rv_apply_power_check.setAdapter(checkAdapter);
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is not declared here, so it comes from BaseActivity; it is set before anything
        // else in this screen runs.
        context = this;
        setContentView(LayoutRes.v_activity_second_apply_power_his);
        StatusBarHelper.setLightStatusBar(this, false);
        StatusBarHelper.setTranslucent(this);
        initView();
        // The two requests run independently, and neither callback waits for the other.
        getData();
        loadCheckData();
        registerUpdateReceiver();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before registerUpdateReceiver has run.
        if(null!=updateReceiver)
        unregisterReceiver(updateReceiver);
    }
    // 注册广播接收器
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_check_power");
        updateReceiver = new Receiver();
        registerReceiver(updateReceiver, intentFilter);
    }
    private Receiver updateReceiver;
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only this action, but it is compared again before both lists are
            // reloaded.
            if (intent.getAction().equals("update_check_power")) {
                getData();
                loadCheckData();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The chosen tab is drawn at alpha 1.0 and the other at 0.5, and only the matching
        // RecyclerView stays visible. Clicks from any other id are ignored.
        int id = v.getId();
        if(id == ResourceIds.ly_check){
            ly_check.setAlpha(1.0F);
            ly_his.setAlpha(0.5F);
            rv_apply_power_his.setVisibility(View.GONE);
            rv_apply_power_check.setVisibility(View.VISIBLE);
            curIndex = 0;
        }else if(id == ResourceIds.ly_his){
            ly_his.setAlpha(1.0F);
            ly_check.setAlpha(0.5F);
            rv_apply_power_check.setVisibility(View.GONE);
            rv_apply_power_his.setVisibility(View.VISIBLE);
            curIndex = 1;
        }
    }
}
