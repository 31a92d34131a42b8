/*
 * Lists merchants of the category sent as genreId "8" in a vertical RecyclerView, optionally
 * filtered by the community id from the launching intent's "xqId" extra. onCreate binds the header
 * and list, then initData reads the id, builds the adapter and sends the list request whose
 * callback fills it. A tapped row opens TradingAreaDetailActivity with the row bean as the
 * serializable extra "beanData". The row's phone action forwards the number to PhoneMainActivity
 * as "callNum".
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

public class TradingAreaActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private HomeMakingAdapter adapter;

    //小区id
    private String communityId;

    /**
     * Sends the category and, only when communityId is non-null, the community id to the merchant
     * list endpoint. Each reply that parses with code 200 replaces the whole adapter contents.
     */
    private void loadMerchants() {
        HashMap<String, String> params = new HashMap<>();
        if(communityId != null){
            params.put("xqId", communityId);
        }
        params.put("genreId", "8");

        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback("https://server.example/intellmanagerV3.0/app/ls/merchant/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<List<HomeMakingBean>> infBeans = gson.fromJson(json, new TypeToken<JBaseBean<List<HomeMakingBean>>>() {
                    }.getType());
                    // Replies with any other code leave the current rows untouched and show
                    // nothing to the user.
                    if (infBeans != null && infBeans.getCode() == 200) {
                        List<HomeMakingBean> data = infBeans.getData();
                        adapter.setData(data);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                AppUtils.dismissLoading();
            }
        });
    }

    private void setupAdapter() {
        adapter = new HomeMakingAdapter(this, new HomeMakingAdapter.HomeMakingListener() {
            @Override
            public void onItemClick(HomeMakingBean bean) {
                // The row bean travels whole, so the detail screen can show its name and picture
                // before fetching the rest.
                Intent intent = new Intent(TradingAreaActivity.this, TradingAreaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("beanData", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPhoneCall(String phone) {
                //拨打电话
                Intent intent = new Intent(TradingAreaActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("callNum", phone);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // A missing extra leaves communityId null and the request unfiltered. Any exception while
        // reading the intent is swallowed. The id must be read before loadMerchants runs, because
        // the request is built from it.
        try {
            Intent intent = getIntent();
            communityId = intent.getStringExtra("xqId");
        } catch (Exception e) {
        }

        // The adapter is created before the request, because the success callback writes into it.
        setupAdapter();
        loadMerchants();
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("商圈");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list view id belongs to the shared activity_express_main layout set in onCreate.
        recyclerView =(RecyclerView)findViewById(ResourceIds.ry_express_main);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_express_main);

        // Views are bound before initData, which attaches the adapter to the bound RecyclerView.
        initView();
        initData();
    }
}
