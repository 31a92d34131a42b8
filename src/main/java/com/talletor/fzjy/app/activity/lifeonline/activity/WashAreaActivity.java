/*
 * Lists the merchants for the "洗衣" screen, optionally limited to one community. onCreate reads the
 * community id from the "xqId" extra, then sets up the adapter, and loadList posts the merchant
 * list request with genreId "5" and hands the result to the adapter. Tapping a merchant opens
 * WashAreaDetailActivity with its HomeMakingBean, and the phone action opens PhoneMainActivity
 * with the number as "callNum".
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.housing.ui.HomeMakingAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WashAreaActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private HomeMakingAdapter adapter;

    /**
     * Community id from the intent; when it is null, the list request is sent without xqId.
     */
    private String communityId;

    /**
     * Fetches the merchants for genreId "5" and replaces the adapter's data on a 200 code. Other
     * codes and decode errors leave the list unchanged, and a network failure only dismisses the
     * loading indicator.
     */
    private void loadList() {
        Map<String, String> paramsMap = new HashMap<>();
        if(communityId != null){
            paramsMap.put("xqId", communityId);         // 小区ID
        }
        paramsMap.put("genreId", "5");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/merchant/list", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean baseBean = new Gson().fromJson(result, new TypeToken<JBaseBean<List<HomeMakingBean>>>() {}.getType());
                    if(baseBean != null && baseBean.getCode() == 200){
                        // Unchecked cast; the TypeToken makes Gson build the data as a list of
                        // HomeMakingBean.
                        List<HomeMakingBean> list = (List<HomeMakingBean>) baseBean.getData();
                        adapter.setData(list);
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    private void setupAdapter() {
        // An item tap passes the whole bean as a Serializable under "beanData".
        adapter = new HomeMakingAdapter(this, new HomeMakingAdapter.HomeMakingListener() {
            @Override
            public void onItemClick(HomeMakingBean bean) {
                Intent intent = new Intent(WashAreaActivity.this, WashAreaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("beanData", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPhoneCall(String phone) {
                Intent callIntent = new Intent(WashAreaActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                callIntent.putExtra("callNum", phone);
                startActivity(callIntent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter is set before loadList so the request's callback has an adapter to fill.
     */
    private void initData() {
        setupAdapter();
        loadList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_express_main);
        initView();
        // communityId must be read before initData, since loadList only adds xqId when it is set.
        try {
            this.communityId = getIntent().getStringExtra("xqId");
        }catch (Exception e){

        }
        initData();
    }

    /**
     * Makes the header's back button close the screen and gives the list a vertical layout.
     */
    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("洗衣");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(ResourceIds.ry_express_main);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
