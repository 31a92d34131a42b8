/*
 * Shows the logged-in user's messages in a vertical list and lets the user delete one message
 * after a confirm dialog, or clear them all from the header. onCreate binds the views first, then
 * builds the adapter and fetches the list, because the fetch callback writes into the adapter. The
 * list request, the single delete and the clear-all delete each post to the server. On code 200,
 * each replaces msgList with the returned data and hands it to the adapter, so the screen shows
 * whatever the server last sent back. msgList and adapter are the state these requests share.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.housing.ui.MessageListAdapter;

import app.callback.ResultCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMsgbean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

public class CrafterNewMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds CrafterMsgbean items. Each successful response replaces it rather than editing it, and
     * deleteAllMessages reads it to collect the ids to send.
     */
    private List msgList = new ArrayList();
    private RecyclerView recyclerView;
    private ImageView addButton;

    private MessageListAdapter adapter;

    /**
     * Sends the pkId of every message now held in msgList to the remove endpoint in one request.
     * With no messages it returns before any loading indicator is shown, so nothing is posted.
     */
    private void deleteAllMessages() {
        HashMap<String, String> map = new HashMap<>();
        List msgIds = new ArrayList();
        if (msgList == null || msgList.size() < 1) {
            return;
        }
        for (CrafterMsgbean msg : (List<CrafterMsgbean>)msgList){
            msgIds.add(msg.getPkId());
        }
        // The ids travel as the list's toString form: pkIds 3 and 7 become the string "[3, 7]".
        map.put("ids", msgIds + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/craftsman/message/remove", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String backString = new String(responseBody);
                    // Loading is dismissed right after the body is read. A JSON parse failure
                    // below is then swallowed by the catch with the indicator already gone and
                    // msgList unchanged.
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<List<CrafterMsgbean>> bean = gson.fromJson(backString, new TypeToken<JBaseBean<List<CrafterMsgbean>>>() {
                    }.getType());
                    if (bean != null && bean.getCode() == 200) {
                        // The remove response is read as a message list and replaces msgList.
                        // After clearing, the view shows what the server returns rather than a
                        // locally emptied list.
                        msgList = bean.getData();
                        adapter.setData(msgList);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed removal only hides the loading indicator; no message is shown and the
                // list stays as it was.
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Deletes one message using the same ids format as deleteAllMessages, a one-element list such
     * as "[3]", and refreshes from the list in the response.
     */
    private void removeMessage(CrafterMsgbean msg) {
        HashMap<String, String> map = new HashMap<>();
        List msgIds = new ArrayList();
        msgIds.add(msg.getPkId());
        map.put("ids", msgIds + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/craftsman/message/remove", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String backString = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<List<CrafterMsgbean>> bean = gson.fromJson(backString, new TypeToken<JBaseBean<List<CrafterMsgbean>>>() {
                    }.getType());
                    if (bean != null && bean.getCode() == 200) {
                        msgList = bean.getData();
                        adapter.setData(msgList);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Must run after initView, because it attaches the adapter to recyclerView, and before
     * loadMessages, whose callback calls adapter.setData.
     */
    private void initAdapter(){
        adapter = new MessageListAdapter(this, new MessageListAdapter.MessageActionListener() {
            @Override
            public void onLongClick(CrafterMsgbean msg) {
                //删除单条消息
                ConfirmDialog dialog = new ConfirmDialog(CrafterNewMsgActivity.this, MipmapIds.emptydialog_bg,
                        CrafterNewMsgActivity.this.getResources().getString( StringIds.delete_confirm), Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int type, Object obj) {
                        // Only callback type 0 counts as confirmation; any other type closes
                        // without deleting.
                        if (type == 0){
                            //确认删除
                            removeMessage(msg);
                        }
                    }
                });
                dialog.show();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadMessages(){
        HashMap<String, String> map = new HashMap<>();
        // Messages are requested by the logged-in user's username, so FirstPage.loginBean must be
        // non-null before this activity starts.
        map.put("sysJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/craftsman/message/list", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String backString = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<List<CrafterMsgbean>> bean = gson.fromJson(backString, new TypeToken<JBaseBean<List<CrafterMsgbean>>>() {
                    }.getType());
                    if (bean != null && bean.getCode() == 200) {
                        msgList = bean.getData();
                        adapter.setData(msgList);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                // Unlike the two delete calls, a failed load also shows a toast.
                AppUtils.showToast(CrafterNewMsgActivity.this, "加载失败!");
            }
        });
    }

    private void initData() {
        initAdapter();
        loadMessages();
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);

        headBack.setVisibility(View.VISIBLE);
        headRighimg.setVisibility(View.GONE);

        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("所有消息");
        headRightext.setText("清空");

        // The title gets this listener too, but onClick matches only the clear and back ids, so
        // title taps do nothing.
        headTitle.setOnClickListener(this);
        headBack.setOnClickListener(this);
        headRightext.setOnClickListener(this);


        recyclerView = (RecyclerView) findViewById(ResourceIds.recycler_view);
        addButton = (ImageView) findViewById(ResourceIds.iv_add_release);

        // The add button in this layout is hidden on this screen.
        addButton.setVisibility(View.GONE);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        // The header's right text, labelled 清空 in initView, clears all messages without a confirm
        // dialog, unlike a long press on a single message.
        if(id== ResourceIds.head_rightext){
            deleteAllMessages();
        }else if(id== ResourceIds.head_back){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_community_dynamic);

        // initView must come first, since initData needs recyclerView bound.
        initView();
        initData();

    }
}
