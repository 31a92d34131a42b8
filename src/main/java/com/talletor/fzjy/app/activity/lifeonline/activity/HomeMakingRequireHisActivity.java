/*
 * Shows the logged-in user's demand records in a vertical list and lets the user delete, withdraw
 * or open each one. onCreate binds the layout and header, then loadData creates the
 * RequireHisAdapter and fetches the list. The adapter's callbacks either open a ConfirmDialog that
 * leads to deleteDemand or backoutDemand, or start HomeMakingRequireHisDetailActivity. Every
 * request posts the username from FirstPage.loginBean as systemJyh. A successful delete or
 * withdrawal calls loadRequireList again so the list matches the server. Each request shows the
 * shared loading indicator through AppUtils and dismisses it in its callbacks.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.housing.ui.RequireHisAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingRequireHisBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

public class HomeMakingRequireHisActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Created in initAdapter; the success callback of loadRequireList writes into it, so it must
     * exist before the first fetch, which loadData ensures by its call order.
     */
    private RequireHisAdapter requireAdapter;

    /**
     * Posts the demand id together with the username. Only a parsed response with code 200 shows
     * the success toast and reloads the list. A response with another code, or one Gson cannot
     * parse, shows no toast and leaves the list as it was.
     */
    private void deleteDemand(String demandId) {
        HashMap hashMap = new HashMap();
        hashMap.put("systemJyh", FirstPage.loginBean.getUsername());
        hashMap.put("demandId", demandId);
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/ls/demand/invalidity", hashMap, new AsyncHttpResponseHandler() { 
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    // Only the code of the envelope is read here, so the String type argument just
                    // gives Gson a concrete type to build.
                    JBaseBean jBaseBean = new Gson().fromJson(result, new TypeToken<JBaseBean<String>>() {
                    }.getType());
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "删除成功!");
                        // The reload starts its own request and loading indicator, then replaces
                        // the adapter's rows with the server's current list.
                        HomeMakingRequireHisActivity.this.loadRequireList();
                    }
                } catch (Exception e) {
                }
            }

            // Runs on transport or HTTP-status errors. A normal HTTP reply whose body carries a
            // non-200 code goes to onSuccess instead.
            @Override 
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "删除失败!");
            }
        });
    }

    /**
     * Fetches the full list for the user. On code 200 the adapter's data is replaced with the
     * response's list; otherwise the previous rows stay on screen. Called once from loadData and
     * again after each successful delete or withdrawal.
     */
    private void loadRequireList() {
        HashMap hashMap = new HashMap();
        hashMap.put("systemJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/ls/demand/data", hashMap, new AsyncHttpResponseHandler() { 
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean jBaseBean = new Gson().fromJson(result, new TypeToken<JBaseBean<List<HomeMakingRequireHisBean>>>() {
                    }.getType());
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        // The raw cast relies on the TypeToken above having made Gson build a list
                        // of HomeMakingRequireHisBean elements.
                        HomeMakingRequireHisActivity.this.requireAdapter.setData((List) jBaseBean.getData());
                    }
                } catch (Exception e) {
                }
            }

            @Override 
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "加载失败!");
            }
        });
    }

    /**
     * Builds the adapter with a listener for its three row actions and attaches it to the list;
     * recyclerView must already be bound by initView.
     */
    private void initAdapter() {
        this.requireAdapter = new RequireHisAdapter(new RequireHisAdapter.RequireHisListener() {

            @Override
            public void onItemClick(final String demandId) {
                new ConfirmDialog(HomeMakingRequireHisActivity.this, MipmapIds.emptydialog_bg, getResources().getString(StringIds.delete_confirm), Gravity.CENTER, new ResultCallback() {

                    @Override
                    public void onCall(int i, Object obj) {
                        // Only a callback value of 0 sends the request; any other value leaves the
                        // demand untouched.
                        if (i == 0) {
                            HomeMakingRequireHisActivity.this.deleteDemand(demandId);
                        }
                    }
                }).show();
            }

            @Override
            public void rollBack(final String demandId) {
                new ConfirmDialog(HomeMakingRequireHisActivity.this, MipmapIds.emptydialog_bg, "确定撤回吗?", Gravity.CENTER, new ResultCallback() {

                    @Override
                    public void onCall(int i, Object obj) {
                        if (i == 0) {
                            HomeMakingRequireHisActivity.this.backoutDemand(demandId);
                        }
                    }
                }).show();
            }

            @Override
            public void toDetail(HomeMakingRequireHisBean homeMakingRequireHisBean) {
                // The row's bean travels as a Serializable extra under the key "bean", the same
                // key HomeMakingRequireHisDetailActivity reads back.
                Intent intent = new Intent(HomeMakingRequireHisActivity.this, HomeMakingRequireHisDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", homeMakingRequireHisBean);
                intent.putExtras(bundle);
                HomeMakingRequireHisActivity.this.startActivity(intent);
            }
        });
        this.recyclerView.setAdapter(this.requireAdapter);
    }

    /**
     * initAdapter must run first, because the list request's callback calls setData on
     * requireAdapter.
     */
    private void loadData() {
        initAdapter();
        loadRequireList();
    }

    /**
     * Same request shape and result handling as deleteDemand, sent to the backout endpoint;
     * success shows its own toast and reloads the list.
     */
    private void backoutDemand(String demandId) {
        HashMap hashMap = new HashMap();
        hashMap.put("systemJyh", FirstPage.loginBean.getUsername());
        hashMap.put("demandId", demandId);
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/ls/demand/backout", hashMap, new AsyncHttpResponseHandler() { 
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean jBaseBean = new Gson().fromJson(result, new TypeToken<JBaseBean<String>>() {
                    }.getType());
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "撤销成功!");
                        HomeMakingRequireHisActivity.this.loadRequireList();
                    }
                } catch (Exception e) {
                }
            }

            @Override 
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "撤销失败!");
            }
        });
    }

    /**
     * headBack, headBacktext and headTitle are fields inherited from BaseActivity; tapping the
     * back row finishes this activity.
     */
    private void initView() {
        this.headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        this.headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        this.headTitle = (TextView) findViewById(ResourceIds.head_title);
        this.headBack.setVisibility(View.VISIBLE);
        this.headBacktext.setText(getString(StringIds.app_door_back));
        this.headTitle.setText("需求记录");
        this.headBack.setOnClickListener(new View.OnClickListener() { 

            @Override 
            public void onClick(View view) {
                HomeMakingRequireHisActivity.this.finish();
            }
        });
        this.recyclerView = (RecyclerView) findViewById(ResourceIds.rv_home_making_require_his);
        // 1 is the vertical orientation constant, and false keeps items in normal rather than
        // reversed order.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override 
    public void onClick(View view) {
    }

    /**
     * The order matters: initView binds recyclerView before loadData attaches the adapter to it.
     */
    @Override 
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_home_making_require_his);
        initView();
        loadData();
    }
}
