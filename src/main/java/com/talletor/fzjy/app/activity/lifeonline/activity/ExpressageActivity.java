/*
 * Lists merchants of genre "6", optionally filtered by a community id passed as the "xqId" extra,
 * and lets the user open a merchant's details or call it. onCreate binds the header and list
 * first, then reads xqId, then builds the adapter and fetches the list, so the request includes
 * the id. It reuses the layout and list id of the express main screen but fills them with
 * HomeMakingAdapter rows.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.HashMap;
import java.util.List;

import app.housing.ui.HomeMakingAdapter;

public class ExpressageActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private HomeMakingAdapter adapter;
    /**
     * Community filter taken from the intent. It is null when absent, which drops the filter from
     * the request.
     */
    private String xqId;

    private void loadMerchants() {
        HashMap<String, String> param = new HashMap<>();
        // Without an id, only genreId is sent.
        if (xqId != null) {
            param.put("xqId", xqId);
        }
        // The genre id is sent as a fixed string on every request.
        param.put("genreId", "6");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service-host.example/intellmanagerV3.0/app/ls/merchant/list", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // A 200 response replaces the adapter's rows. Any decoding or parsing error
                    // just hides the loading dialog.
                    String response = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean<List<HomeMakingBean>> result = new Gson().fromJson(response, new TypeToken<JBaseBean<List<HomeMakingBean>>>() {
                    }.getType());
                    if (result != null && result.getCode() == 200) {
                        List<HomeMakingBean> list = result.getData();
                        adapter.setData(list);
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are silent apart from hiding the loading dialog.
                AppUtils.dismissLoading();
            }
        });
    }

    private void initAdapter() {
        adapter = new HomeMakingAdapter(this, new HomeMakingAdapter.HomeMakingListener() {
            @Override
            public void onItemClick(HomeMakingBean bean) {
                // The chosen merchant is passed whole under the "beanData" extra.
                Intent intent = new Intent(ExpressageActivity.this, ExpressageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("beanData", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPhoneCall(String phone) {
                // Opens the same dial screen used by the detail screen, with the row's phone
                // number under "callNum".
                final Intent intent = new Intent(ExpressageActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("callNum", phone);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The adapter is set before loadMerchants so its callback has a target.
        initAdapter();
        loadMerchants();
    }

    private void initView() {
        headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);
        headBacktext = (TextView) this.findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("快递");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) this.findViewById(ResourceIds.ry_express_main);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_express_main);
        initView();
        // Any exception while reading the extra leaves xqId null, which gives an unfiltered
        // request.
        try {
            xqId = getIntent().getStringExtra("xqId");
        } catch (Exception e) {
        }
        initData();
    }
}
