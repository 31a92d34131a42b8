/*
 * Shows a list of merchants for genreId "4", narrowed to the xqId from the intent when one is
 * given. onCreate builds the views, reads xqId, then creates the adapter and posts the list
 * request; a 200 response fills the adapter. Tapping an item opens HomeMakingDetailActivity with
 * the bean as the serializable "beanData" extra, and tapping a phone opens the dialer screen with
 * callNum. The header's right text would open HomeMakingMyRequireActivity, but initView hides it.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import app.housing.ui.HomeMakingAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMakingActivity extends BaseActivity implements View.OnClickListener {
    //列表视图
    private RecyclerView recyclerView;
    //家政服务适配器
    private HomeMakingAdapter adapter;

    /**
     * Null when the intent has no "xqId" extra, and in that case the request omits the filter.
     */
    private String xqId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_home_making);
        initView();
        // getStringExtra returns null for a missing key; any exception is swallowed and xqId stays
        // null.
        try {
            xqId = getIntent().getStringExtra("xqId");
        } catch (Exception e) {
        }
        // Runs after initView because initAdapter attaches the adapter to the recyclerView found
        // there.
        loadData();
    }


    private void loadData() {
        // 初始化适配器
        initAdapter();
        //加载列表
        loadList();
    }

    private void initAdapter() {
        //家政服务列表适配器
        adapter = new HomeMakingAdapter(this, new HomeMakingAdapter.HomeMakingListener() {
            @Override
            public void onItemClick(HomeMakingBean bean) {
                //跳转到家政服务详细信息界面
                Intent intent = new Intent(HomeMakingActivity.this, HomeMakingDetailActivity.class);
                Bundle bundle = new Bundle();
                // "beanData" is the key that ExpressageDetailActivity.initData reads back with
                // getSerializableExtra.
                bundle.putSerializable("beanData", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPhoneCall(String phone) {
                //打开拨号键盘
                Intent intent = new Intent(HomeMakingActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("callNum", phone);
                startActivity(intent);//打开拨号键盘页面
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadList() {
        Map<String, Object> param = new HashMap<String, Object>();
        if (xqId != null) {
            param.put("xqId", xqId);
        }
        // genreId is always sent as the fixed string "4", whether or not an xqId is present.
        param.put("genreId", "4");
        //显示等待框
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/list", param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] arg1, byte[] res) {
                try {
                    String result = new String(res, "UTF-8");
                    //取消等待框
                    AppUtils.dismissLoading();
                    //解析数据
                    JBaseBean<List<HomeMakingBean>> bean = new Gson().fromJson(result, new TypeToken<JBaseBean<List<HomeMakingBean>>>() {
                    }.getType());
                    // Any other code leaves the adapter without data and shows no message.
                    if (bean != null && bean.getCode() == 200) {
                        List<HomeMakingBean> listInfo = bean.getData();
                        adapter.setData(listInfo);
                    }
                } catch (Exception e) {
                    // 异常
                }
            }

            @Override
            public void onFailure(int i, Header[] arg1, byte[] arg2, Throwable arg3) {
                // A network failure only closes the dialog; unlike the detail screen, no toast is
                // shown.
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRigh = (LinearLayout) findViewById(ResourceIds.head_righ);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        // The text is set here but hidden at the end of initView, so the entry does not appear on
        // start.
        headRightext.setText("我的需求");
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        //来显示
        headRighimg.setVisibility(View.GONE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("家政服务");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The click goes to this activity's onClick, the only path to HomeMakingMyRequireActivity.
        headRightext.setOnClickListener(this);
        recyclerView = (RecyclerView) this.findViewById(ResourceIds.ry_home_making);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        headRightext.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.head_rightext) {
            //跳转到家政服务我的需求界面
            Intent intent = new Intent(HomeMakingActivity.this, HomeMakingMyRequireActivity.class);
            startActivity(intent);
        }
    }
}
