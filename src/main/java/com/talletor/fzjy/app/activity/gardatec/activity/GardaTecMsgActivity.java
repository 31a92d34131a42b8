/*
 * Shows the message list, loaded by posting the user name and community id to the "list" action. A
 * long press that the dialog confirms with type 0 posts that message's pkId to the "remove"
 * action. Both requests go through post, which shows a loading indicator, parses the reply as a
 * JBaseBean of GardaTecMsgBean items and, on code 200, hands them to the adapter. The adapter
 * field is set before the first post, since the callbacks write to it.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.taldania.FirstPage;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecMsgBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.gardatec.MessageAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import cz.msebera.android.httpclient.Header;

/**
 * The messages about the user's tribe posts (likes and replies) in the community given by the
 * "xqId" extra. A long press removes one message after confirmation.
 */
public class GardaTecMsgActivity extends BaseActivity {

    /**
     * The action name is appended directly to this base, so it must end with a slash.
     */
    private static final String HOST = "https://www.server.example/intellmanagerV3.0/app/tribe/message/";

    private MessageAdapter adapter;
    private int xqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_community_dynamic);
        // A missing extra gives community id 0, which is still sent in the list request.
        xqId = getIntent().getIntExtra("xqId", 0);
        findViewById(ResourceIds.head_back).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(ResourceIds.head_backtext)).setText(getString(StringIds.app_door_back));
        ((TextView) findViewById(ResourceIds.head_title)).setText("所有消息");
        // The right header image and the add button of the layout are hidden on this screen.
        findViewById(ResourceIds.head_righimg).setVisibility(View.GONE);
        findViewById(ResourceIds.iv_add_release).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this, new MessageAdapter.MessageLongClickListener() {
            @Override
            public void onLongClick(final GardaTecMsgBean bean) {
                new ConfirmDialog(GardaTecMsgActivity.this, MipmapIds.emptydialog_bg,
                        getString(StringIds.delete_confirm), Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int type, Object obj) {
                        // Only type 0 from the dialog sends a removal; any other value does
                        // nothing.
                        if (type == 0) {
                            List<Integer> ids = new ArrayList<>();
                            ids.add(bean.getPkId());
                            HashMap<String, String> map = new HashMap<>();
                            // The list's toString gives bracketed text, so a pkId of 42 is sent as
                            // "[42]".
                            map.put("ids", ids + "");
                            post("remove", map);
                        }
                    }
                }).show();
            }
        });
        // Attached before the first request, so the reply fills a list that is already on screen.
        recyclerView.setAdapter(adapter);
        HashMap<String, String> map = new HashMap<>();
        // Reads the user name from FirstPage's static loginBean, which must be set before this
        // screen opens or this line throws.
        map.put("sysJyh", FirstPage.loginBean.getUsername());
        map.put("xqId", "" + xqId);
        post("list", map);
    }

    /** Both endpoints answer with the messages left, which replace the list. */
    private void post(String action, HashMap<String, String> map) {
        // Shown on each call; both the success and the failure callback dismiss it.
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback(HOST + action, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppUtils.dismissLoading();
                // The body is decoded with the platform default charset, and the TypeToken keeps
                // the generic list type so Gson builds GardaTecMsgBean items rather than maps.
                JBaseBean<List<GardaTecMsgBean>> bean = new Gson().fromJson(new String(responseBody),
                        new TypeToken<JBaseBean<List<GardaTecMsgBean>>>() {
                        }.getType());
                // A non-200 code, or an empty body that Gson parses to null, leaves the list
                // unchanged.
                if (bean != null && bean.getCode() == 200) {
                    adapter.setData(bean.getData());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only clears the indicator; the list stays as it was and no message is
                // shown.
                AppUtils.dismissLoading();
            }
        });
    }
}
