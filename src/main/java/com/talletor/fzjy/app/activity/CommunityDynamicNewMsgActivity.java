/*
 * Shows the logged-in user's community messages in a vertical list and lets the user remove them
 * on the server. loadMessages fetches the list once the adapter exists. A long press on an item
 * asks for confirmation and then removes that one message. The header's right-hand text removes
 * every loaded message at once. Each request shows a loading indicator, and on a 200 response it
 * replaces both msgList and the adapter's data with the returned list, so msgList matches what the
 * list shows. initView must run before initData, because initAdapter attaches the adapter to
 * recyclerView.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.CommunityDynamicMsgBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.CommunityMsgAdapter;

import app.dialog.ConfirmDialog;

import app.callback.ResultCallback;

public class CommunityDynamicNewMsgActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView recyclerView;

    private ImageView addImage;

    private CommunityMsgAdapter adapter;

    /**
     * Starts empty and is replaced by the server's list after each 200 response; deleteSelected
     * reads the ids to remove from it and guards against it being null.
     */
    private List<CommunityDynamicMsgBean> msgList = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_community_dynamic);
        initView();
        initData();
    }

    /**
     * Sends the infoId of every message currently held in msgList in one remove request; when
     * msgList is null or empty, no request is sent and no loading indicator appears.
     */
    private void deleteSelected(){
        RequestParams params = new RequestParams();
        List<Integer> infoList = new ArrayList<>();
        if (msgList != null && msgList.size() >= 1){
            for (CommunityDynamicMsgBean bean : msgList){
                infoList.add(bean.getInfoId());
            }
            // The list is turned into text with List.toString, so ids 3 and 7 are sent as "[3,
            // 7]".
            params.put("ids", infoList+"");
            AppUtils.showLoading(CommunityDynamicNewMsgActivity.this);
            HttpHelper.postWithParams("https://server.example/intellmanagerV3.0/app/cd/info/message/remove", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // If decoding throws, str stays null, Gson returns null for a null string, and
                    // the code check below skips the update.
                    String str=null;
                    try {
                        str=new String(bytes,"UTF-8");
                    } catch (Exception e) {
                    }
                    // The indicator is dismissed before parsing, so it closes even if the JSON
                    // turns out to be malformed.
                    AppUtils.dismissLoading();
                    JBaseBean<List<CommunityDynamicMsgBean>> baseBean=new Gson().fromJson(str,
                            new TypeToken<JBaseBean<List<CommunityDynamicMsgBean>>>(){}.getType());

                    // Any code other than 200 leaves the list and adapter unchanged and shows no
                    // message.
                    if(baseBean!=null&&baseBean.getCode()==200) {
                        List<CommunityDynamicMsgBean> data = baseBean.getData();
                        // The remove endpoint's reply is treated as the list of messages that
                        // remain, so the screen shows it directly without a second list request.
                        msgList = data;
                        adapter.setData(data);
                    }
                }
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    ToastUtil.show(UbiApplication.getAppContext(), "获取数据失败!");
                    AppUtils.dismissLoading();
                }
            });
        }
    }

    /**
     * Removes a single message with the same endpoint and reply handling as deleteSelected; an
     * infoId of 5 is sent as "[5]".
     */
    private void deleteMessage(final CommunityDynamicMsgBean bean) {
        RequestParams params = new RequestParams();
        List<Integer> infoList = new ArrayList<>();
        infoList.add(bean.getInfoId());
        params.put("ids", infoList+"");
        AppUtils.showLoading(CommunityDynamicNewMsgActivity.this);
        HttpHelper.postWithParams("https://server.example/intellmanagerV3.0/app/cd/info/message/remove", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str=null;
                try {
                    str=new String(bytes,"UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();
                JBaseBean<List<CommunityDynamicMsgBean>> baseBean=new Gson().fromJson(str,
                        new TypeToken<JBaseBean<List<CommunityDynamicMsgBean>>>(){}.getType());
                if(baseBean!=null&&baseBean.getCode()==200) {
                    List<CommunityDynamicMsgBean> data = baseBean.getData();
                    msgList = data;
                    adapter.setData(data);
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.show(UbiApplication.getAppContext(), "获取数据失败!");
                AppUtils.dismissLoading();
            }
        });

    }

    /**
     * Position 0 from the confirm dialog's callback triggers the removal; any other position
     * closes it without a request.
     */
    private void initAdapter() {
        adapter = new CommunityMsgAdapter(CommunityDynamicNewMsgActivity.this, new CommunityMsgAdapter.OnMsgLongClickListener() {
            @Override
            public void onLongClick(final CommunityDynamicMsgBean msgBean) {
                new ConfirmDialog(CommunityDynamicNewMsgActivity.this, MipmapIds.emptydialog_bg, getResources().getString(StringIds.delete_confirm), Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int position, Object data) {
                        if (position == 0) { //  确定
                            deleteMessage(msgBean);
                        }
                    }
                }).show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the message list for the logged-in account, so FirstPage.loginBean must already be
     * set when this screen opens.
     */
    private void loadMessages() {
        RequestParams params = new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(CommunityDynamicNewMsgActivity.this);
        HttpHelper.postWithParams("https://server.example/intellmanagerV3.0/app/cd/info/message/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str=null;
                try {
                    str=new String(bytes,"UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();
                JBaseBean<List<CommunityDynamicMsgBean>> baseBean=new Gson().fromJson(str,
                        new TypeToken<JBaseBean<List<CommunityDynamicMsgBean>>>(){}.getType());
                if(baseBean!=null&&baseBean.getCode()==200) {
                    msgList = baseBean.getData();
                    adapter.setData(msgList);
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.show(UbiApplication.getAppContext(), "获取数据失败!");
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * The adapter is created first because the list response calls adapter.setData.
     */
    private void initData() {
        initAdapter();
        loadMessages();
    }

    /**
     * The header views are fields inherited from BaseActivity; the add button from the shared
     * layout is hidden on this screen.
     */
    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRightext=(TextView) findViewById(ResourceIds.head_rightext);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("所有消息");
        headRightext.setText("清空");

        headTitle.setOnClickListener(this);
        headBack.setOnClickListener(this);
        headRightext.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(ResourceIds.recycler_view);
        addImage = (ImageView) findViewById(ResourceIds.iv_add_release);
        addImage.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Clearing through the header text sends the request directly, with no confirmation, unlike a
     * long press on one item; clicks on the title match no branch and do nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i ==ResourceIds.head_back) {
            finish();
        } else if (i == ResourceIds.head_rightext) {
            deleteSelected();
        }
    }
}
