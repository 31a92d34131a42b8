/*
 * Lists repair and maintenance records for the logged-in user and opens a detail screen for a
 * tapped record. onCreate binds the header and a vertical RecyclerView, then initData attaches a
 * RepairListAdapter before loadRepairs posts the username with type "3". A 200 response hands the
 * parsed list to the adapter through setData. Tapping a row passes its PsCommonRepairBean to
 * PsManagerRepairDetailActivity under the "bean" extra.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.adapter2.RepairListAdapter;
import res.R;

import java.util.HashMap;
import java.util.List;

/**
 * 物业报修保养信息
 */
public class PsManagerRepairActivity extends BaseActivity {
    private RecyclerView repairList;
    private RepairListAdapter adapter;

    private void initData() {
        // Order matters: the response handler in loadRepairs writes to the adapter assigned here.
        setupAdapter();
        loadRepairs();
    }

    private void setupAdapter() {
        adapter = new RepairListAdapter(new RepairListAdapter.RepairItemClickListener() {
            @Override
            public void onItemClick(PsCommonRepairBean data) {
                Intent intent = new Intent(PsManagerRepairActivity.this, PsManagerRepairDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("bean",data);
                intent.putExtras(b);
                PsManagerRepairActivity.this.startActivity(intent);
            }
        });
        repairList.setAdapter(adapter);
    }

    private void loadRepairs() {
        // No logged-in user, or an empty username, means no request and an empty list.
        if (FirstPage.loginBean != null && !TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("systemJyh", FirstPage.loginBean.getUsername());
            maps.put("type", "3");
            AppUtils.showLoading(PsManagerRepairActivity.this);
            XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/repair/getDetail", maps, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The body is decoded as UTF-8 before Gson parses it into a list of
                        // PsCommonRepairBean.
                        String data = new String(responseBody, "UTF-8");
                        AppUtils.dismissLoading();
                        Gson gson = new Gson();
                        JBaseBean<List<PsCommonRepairBean>> back = gson.fromJson(data, new TypeToken<JBaseBean<List<PsCommonRepairBean>>>() {
                        }.getType());
                        // A non-200 code keeps the list as it was.
                        if (back != null && back.getCode() == 200) {
                            List<PsCommonRepairBean> list = back.getData();
                            adapter.setData(list);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A transport failure clears the loading indicator and shows a load-failed
                    // toast.
                    AppUtils.dismissLoading();
                    AppUtils.showToast(PsManagerRepairActivity.this, "加载失败!");
                }
            });
        }
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(R.id.head_back);
        headBacktext = (TextView) findViewById(R.id.head_backtext);
        headTitle = (TextView) findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("报修保养");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PsManagerRepairActivity.this.finish();
            }
        });
        // The list uses the RecyclerView of activity_second_manager, the same layout as the
        // payment list, laid out vertically.
        repairList = (RecyclerView) findViewById(R.id.ry_second_manager);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        repairList.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_manager);
        // initView has to run first so repairList exists when setupAdapter attaches the adapter.
        initView();
        initData();
    }
}
