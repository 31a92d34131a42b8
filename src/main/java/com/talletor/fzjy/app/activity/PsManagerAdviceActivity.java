/*
 * Shows the complaint and suggestion list for the first community of the logged-in user and lets a
 * manager reply to an entry. onCreate sets up the layout and RecyclerView, then initData attaches
 * an AdviceAdapter before requesting the list from listManagerAdvice, so the response always finds
 * an adapter to fill. Tapping an entry opens PsManagerAdviceDetailActivity with the bean under the
 * key "bean". Replying opens a SendMessagePopup whose text is posted to addManagerReply. A
 * successful reply updates that bean and refreshes only its entry, without reloading the list.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.AdviceAdapter;
import app.dialog.SendMessagePopup;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyManagerAdviceBean;
import com.talletor.util.CommonUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

/**
 * 投诉建议
 */
public class PsManagerAdviceActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private AdviceAdapter adapter;

    private void initView() {
        headBack = (LinearLayout)findViewById(ResourceIds.head_back);
        headBacktext = (TextView)findViewById(ResourceIds.head_backtext);
        headTitle = (TextView)findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("投诉建议");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Uses a default vertical LinearLayoutManager; the adapter is attached later in
        // initAdviceAdapter.
        recyclerView = findViewById(ResourceIds.ry_second_manager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initAdviceAdapter() {
        adapter = new AdviceAdapter(PsManagerAdviceActivity.this, new AdviceAdapter.AdviceListener() {
            @Override
            public void gotoDetail(PropertyManagerAdviceBean advice) {
                Intent intent = new Intent(PsManagerAdviceActivity.this,PsManagerAdviceDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("bean",advice);
                intent.putExtras(b);
                startActivity(intent);
            }

            @Override
            public void reply(PropertyManagerAdviceBean advice) {
                showReplyPopup(advice);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示回复对话框
     */
    private void showReplyPopup(PropertyManagerAdviceBean advice) {
        SendMessagePopup popup = new SendMessagePopup(PsManagerAdviceActivity.this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String msg) {
                if (msg != null && !msg.isEmpty()) {
                    sendAdviceReply(msg, advice);
                }
            }
        });
        popup.showAtLocation((View) PsManagerAdviceActivity.this.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 发送回复
     */
    private void sendAdviceReply(String reply, PropertyManagerAdviceBean advice) {
        HashMap<String, String> map = new HashMap<>();
        map.put("replyMsg", reply);
        map.put("systemJyh", FirstPage.loginBean.getUsername());
        map.put("adviceId", advice.getAdviceId()+"");

        CommonUtil.showLoading(PsManagerAdviceActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/online/addManagerReply", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String msg = new String(bytes);
                    CommonUtil.dismissLoading();
                    Gson gs = new Gson();
                    JBaseBean base = gs.fromJson(msg, new TypeToken<JBaseBean>() {}.getType());
                    // A null body or a non-200 code leaves the entry untouched with no message.
                    if (base != null && base.getCode() == 200) {
                        // Mutates the bean passed from the adapter callback, setting status to 1
                        // and storing the reply text, then asks the adapter to refresh that entry.
                        advice.setStatus(1);
                        advice.setReply(reply);
                        adapter.notifyAdviceChanged(advice);
                    }
                } catch (Exception e) {
                    ToastUtil.show(UbiApplication.getAppContext(), "回复失败!");
                    CommonUtil.dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.show(UbiApplication.getAppContext(), "回复失败!");
                CommonUtil.dismissLoading();
            }
        });
    }

    /**
     * 加载投诉建议列表
     */
    private void loadAdviceList() {
        // Without a login or with an empty username, no request is made and the list stays empty.
        if (FirstPage.loginBean == null || TextUtils.isEmpty(FirstPage.loginBean.getUsername())) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("systemJyh", FirstPage.loginBean.getUsername());
        // Only the first entry of the login params supplies xqId; the list must hold at least one
        // entry, because this line runs outside any try block.
        map.put("xqId", "" + FirstPage.loginBean.getParams().get(0).getXqid());//小区ID
        CommonUtil.showLoading(PsManagerAdviceActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/online/listManagerAdvice", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    // Any exception after this point is caught by an empty catch, so a malformed
                    // body leaves the list unchanged with no toast; the loading indicator has
                    // already been dismissed before parsing starts.
                    String msg = new String(bytes);
                    CommonUtil.dismissLoading();
                    Gson gs = new Gson();
                    JBaseBean base = gs.fromJson(msg, new TypeToken<JBaseBean<List<PropertyManagerAdviceBean>>>() {
                    }.getType());
                    if (base != null && base.getCode() == 200) {
                        List<PropertyManagerAdviceBean> items = (List<PropertyManagerAdviceBean>) base.getData();
                        adapter.setItems(items);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only hides the loading indicator and shows no message.
                CommonUtil.dismissLoading();
            }
        });
    }

    /**
     * The adapter must be set before loading, because the response callback calls
     * adapter.setItems.
     */
    private void initData(){
        initAdviceAdapter();
        loadAdviceList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_second_manager);
        initView();
        initData();
    }
}
