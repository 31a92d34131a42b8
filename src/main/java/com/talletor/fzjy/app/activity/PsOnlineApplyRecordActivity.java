/*
 * Lists the logged-in user's online application records and lets the user cancel one of them.
 * onCreate sets up the header, builds the list and its adapter, then fetches the records. When a
 * row is tapped, the adapter callback stores the row position in selectedIndex and opens a
 * confirmation dialog. Confirming calls cancelApply, which reads the record at that position from
 * records and sends the cancel request. On success it reloads the list so the adapter shows the
 * server's current state.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyOnlineApplyRecordBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import res.DrawableIds;
import app.res.StringIds;
import app.dialog.ConfirmDialog;
import app.callback.ResultCallback;
import app.callback.ValueCallback;

import java.util.HashMap;
import java.util.List;

import adapter.OnlineApplyRecordAdapter;

public class PsOnlineApplyRecordActivity extends BaseActivity {

    private MyPullToRefreshLV refreshList;
    private OnlineApplyRecordAdapter adapter;
    /**
     * Raw list that is replaced on every successful load. Its items are cast to
     * PropertyOnlineApplyRecordBean when used. It is the same list handed to the adapter, so a
     * position reported by the adapter indexes the matching record here.
     */
    private List records;
    /**
     * Row position reported by the adapter callback, and read later by cancelApply once the dialog
     * is confirmed.
     */
    private int selectedIndex;

    /**
     * Sends the selected record's id and record type, both as strings, and returns without a
     * request when no user is logged in. The loading indicator shown before the call is dismissed
     * first thing in the callback, whatever the result code.
     */
    private void cancelApply() {
        if (FirstPage.loginBean == null) return;
        String id = String.valueOf(((PropertyOnlineApplyRecordBean)records.get(selectedIndex)).getId());
        String recordType = String.valueOf(((PropertyOnlineApplyRecordBean)records.get(selectedIndex)).getRecordType());
        AppUtils.showLoading(this);
        UbiHttpPosts.getInstance().cancelOnlineRecord(this, id, recordType, (code, data) -> {
            AppUtils.dismissLoading();
            // Only code 0 counts as success. Any other code shows a failure toast and leaves the
            // displayed list unchanged.
            if(code == 0) {
                loadRecords();
            } else {
                AppUtils.showToast(PsOnlineApplyRecordActivity.this, "取消申请失败！！！");
            }
        });
    }

    /**
     * Posts the username as systemJyh and parses the UTF-8 body into a JBaseBean wrapping the
     * record list. Only code 200 with non-null data replaces records and refreshes the adapter. A
     * null bean or any other code keeps the current list without a message. Null data, or any
     * exception while decoding or parsing, shows a failure toast.
     */
    private void loadRecords() {
        if (FirstPage.loginBean == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/online/getOnlineRecord", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // PropertyOnlineApplyRecordBean items rather than generic maps.
                    JBaseBean<List<PropertyOnlineApplyRecordBean>> bean = new Gson().fromJson(json,
                            new TypeToken<JBaseBean<List<PropertyOnlineApplyRecordBean>>>() {
                            }.getType());
                    if (bean == null) {
                        return;
                    } else if (bean.getCode() == 200) {
                        if (bean.getData() == null) {
                            AppUtils.showToast(PsOnlineApplyRecordActivity.this, "获取申请记录失败！！！");
                            return;
                        }
                        records = (List) bean.getData();
                        adapter.setData(records);
                    }
                } catch (Exception e) {
                    AppUtils.showToast(PsOnlineApplyRecordActivity.this, "获取申请记录失败！！！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.online_record));
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showCancelDialog() {
        // Only result 0 from the dialog starts the cancellation. Any other result does nothing
        // here.
        new ConfirmDialog(context, DrawableIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER, new ResultCallback() {
            @Override
            public void onCall(int result, Object data) {
                if (result == 0) {
                    cancelApply();
                }
            }
        }).show();
    }

    private void initList() {
        refreshList = (MyPullToRefreshLV) findViewById(ResourceIds.refresh_list);
        adapter = new OnlineApplyRecordAdapter(this, new ValueCallback() {
            @Override
            public void call(Object data) {
                // The adapter passes the row position as an Integer. It is stored before the
                // dialog opens so that cancelApply can read it after confirmation.
                selectedIndex = (Integer) data;
                showCancelDialog();
            }
        });
        refreshList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ps_online_apply_record);
        initHeader();
        // initList has to run before loadRecords, because the load callback calls adapter.setData
        // and the adapter must already exist.
        initList();
        loadRecords();
    }
}
