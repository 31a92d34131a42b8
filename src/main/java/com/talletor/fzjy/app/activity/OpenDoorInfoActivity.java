/*
 * Shows the door operation log attached to one message, passed in as the "bean" extra. initData
 * posts the user name, app type 0 and the message id to the message list endpoint. It turns every
 * object of every returned message into an AcDoorOperLogVo and replaces the list adapter with the
 * result. Pulling from either end of the list repeats the request.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.AcDoorOperLogVo;
import com.norrabex.bean.AppMsgVO;

import res.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.DoorLogAdapter;

import org.json.JSONObject;

public class OpenDoorInfoActivity extends BaseActivity implements View.OnClickListener {

    private MyPullToRefreshLV listView;
    private DoorLogAdapter logAdapter;
    private AppMsgVO message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opendoor_info);
        message = (AppMsgVO) getIntent().getSerializableExtra("bean");
        initHeader();
        initList();
        initData();
    }

    /**
     * Header with a visible back button that closes the page.
     */
    private void initHeader() {
        headBack = findViewById(R.id.head_back);
        headBacktext = findViewById(R.id.head_backtext);
        headTitle = findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("开门信息");
    }

    /**
     * 刷新数据
     */
    private void initData() {
        // A JSON error while building the body is logged, and the request is still sent with the
        // fields put so far.
        JSONObject jo = new JSONObject();
        try {
            jo.put("sysJyh", FirstPage.loginBean.getUsername());
            jo.put("appType", 0);
            jo.put("id", message.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://www.portal.example/intellmanagerV3.0/app/message/messagePageList",jo.toString(),new BaseServer.MyObserver<JBaseBean<List<AppMsgVO>>>(){

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onNext(JBaseBean<List<AppMsgVO>> objectJBaseBean) {
                // Only a non-null response with code 200 changes the list; other responses and
                // errors leave the current rows.
                if (objectJBaseBean!=null && objectJBaseBean.getCode()==200){
                    AppMsgVO ms= objectJBaseBean.getData().isEmpty() ? null : objectJBaseBean.getData().get(0);
                    List<AcDoorOperLogVo> listAc = new ArrayList<>();
                    for (AppMsgVO m:objectJBaseBean.getData()){
                        for (Object obj:m.getObjects()) {
                            // The objects come out as plain Object, so each is written to JSON
                            // text and parsed back with fastjson into the typed log bean.
                            AcDoorOperLogVo acDoorOperLogVo= JSON.parseObject(JSON.toJSONString(obj),AcDoorOperLogVo.class);
                            listAc.add(acDoorOperLogVo);
                        }
                    }
                    // A new adapter replaces the old one, so each response shows the full list
                    // rather than adding to it.
                    listView.setAdapter(null);
                    logAdapter = new DoorLogAdapter(OpenDoorInfoActivity.this, listAc);
                    listView.setAdapter(logAdapter);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initList() {
        listView = (MyPullToRefreshLV) findViewById(R.id.opendoorinfo_lv);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // These labels go only on the end (pull-up) loading layout, as the proxy is asked for
        // includeStart false and includeEnd true.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("setPullLabel");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("setRefreshingLabel");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("setReleaseLabel");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

        });

//        请求刷新数据
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
                // The refresh indicator closes after a fixed 1000 ms, whether or not the response
                // has arrived.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

        });
        // Puts the list in its refreshing state when the page opens.
        listView.setRefreshing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_back) {
            finish();
        }
    }

}
