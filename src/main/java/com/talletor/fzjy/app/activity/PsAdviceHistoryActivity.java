/*
 * Lists the logged-in user's past complaints and suggestions, and opens a tapped one in
 * PsAdviceDetailActivity. onCreate sets up the header, then the list and its adapter, and only
 * then starts loadAdvice, whose callback writes into that adapter. loadAdvice posts the username
 * as systemJyh and parses the reply as a JBaseBean holding a list of PropertyAdviceRecordBean. A
 * non-empty list goes to the adapter, while an empty list, a non-200 code or a failed request
 * shows a toast instead.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyAdviceRecordBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.adapter2.AdviceHistoryAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投诉建议历史记录
 */

public class PsAdviceHistoryActivity extends BaseActivity {

    private MyPullToRefreshLV listView;
    private AdviceHistoryAdapter adapter;
    private List records = new ArrayList<>();

    /**
     * Returns silently, with no loading indicator and no request, when no user is logged in or the
     * username is empty; otherwise the username is sent as systemJyh.
     */
    private void loadAdvice(){
        LoginBean login = FirstPage.loginBean;
        if (login==null){
            return;
        }else if (TextUtils.isEmpty(login.getUsername())){
            return;
        }
        String url = "https://www.server.example/intellmanagerV3.0/app/online/getAdviceList";
        String systemJyh = FirstPage.loginBean.getUsername();
        HashMap map = new HashMap<>();
        map.put("systemJyh",systemJyh);
        AppUtils.showLoading(this);

        // The handler runs asynchronously, so the list fills after onCreate has returned.
        XutilsHttp.getInstance().postWithCallback(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result;
                try {
                    result = new String(responseBody, "UTF-8");
                    // The loading indicator is dismissed before parsing, so a parse error still
                    // hides it; the exception is then caught without any message.
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean< List<PropertyAdviceRecordBean>>>() {
                    }.getType());
                    // A code other than 200, and a 200 reply with a null or empty list, both end
                    // in the same no-records toast, and the adapter keeps whatever it already
                    // holds.
                    if (jBaseBean != null&&jBaseBean.getCode()==200) {
                        if (jBaseBean.getData()!=null&&((List) jBaseBean.getData()).size()>0){
                            List<PropertyAdviceRecordBean> adviceList = (List<PropertyAdviceRecordBean>) jBaseBean.getData();
                            adapter.setData(adviceList);
                        }else {
                            AppUtils.showToast(UbiApplication.getAppContext(), "暂无记录!");
                        }
                    }else{
                        AppUtils.showToast(UbiApplication.getAppContext(), "暂无记录!");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any request failure hides the loading indicator and shows a load-failed toast.
                AppUtils.dismissLoading();
                AppUtils.showToast(UbiApplication.getAppContext(), "加载失败!");
            }
        });

    }

    /**
     * Same header setup as the detail screen, with the title taken from the ps_ca_history string;
     * back finishes this activity.
     */
    private void initHeader() {
        headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);
        headBacktext = (TextView) this.findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) this.findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.app_message);
        headRighimg.setVisibility(View.GONE);
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.ps_ca_history));
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initList(){
        listView = (MyPullToRefreshLV)findViewById(ResourceIds.history_list);
        // Each tapped record goes into a Bundle under "bean", the key PsAdviceDetailActivity
        // reads, so the record type must stay Serializable for putSerializable.
        adapter = new AdviceHistoryAdapter(this, new AdviceHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PropertyAdviceRecordBean data) {
                PropertyAdviceRecordBean bean = data;
                Intent intent = new Intent(PsAdviceHistoryActivity.this,PsAdviceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ps_advice_history);
        // Order matters: initList creates the adapter that loadAdvice's success callback fills.
        initHeader();
        initList();
        loadAdvice();
    }
}
