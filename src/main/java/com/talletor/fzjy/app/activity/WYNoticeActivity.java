/*
 * Shows the messages of one message module, passed in as an AppMsgVO under the "bean" extra, and
 * lets the user mark them read. onCreate reads that extra first, then builds the header, the list
 * and the village popup, then loads the list with a JSON POST to messagePageList. Depending on the
 * module type, the response fills either raw notice objects through MessageListAdapter or parsed
 * AppMessage items through AppMessageAdapter, both in the same RecyclerView. Tapping an unread
 * message posts clickRead and, on code 200, reloads through initData. Choosing a popup row updates
 * selectedIndex and the header text from FirstPage.paramsList.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.FocusHelper;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.AppMessage;
import com.norrabex.bean.AppMsgVO;

import app.adapter2.AppMessageAdapter;
import app.adapter2.MessageListAdapter;
import app.event.RxBus;
import app.event.Slot;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import mainthread.UiSchedulers;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.schedulers.RxSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WYNoticeActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView noticeList;
    private VillagePopupWindow communityPopup;
    private List communityNames;
    /**
     * Parallel to communityNames: entry k holds the index in FirstPage.paramsList of the village
     * shown in popup row k.
     */
    private List<Integer> communityRows = new ArrayList<>();
    /**
     * Raw items from the response's "objects" array, shown by noticeAdapter; each load appends to
     * this list.
     */
    private List noticeItems = new ArrayList();
    private MessageListAdapter noticeAdapter;
    /**
     * Parsed AppMessage items for messageAdapter; each load replaces the whole list with a new
     * one.
     */
    private List messages = new ArrayList();
    /**
     * Takes FirstPage.selectedHouseIndex when the activity is constructed and afterwards changes
     * only through a popup row click.
     */
    private int selectedIndex = FirstPage.selectedHouseIndex;
    private AppMessageAdapter messageAdapter;
    private AppMsgVO appMsg;

    /**
     * Reports one message of the current module as read for the logged-in user, then reloads the
     * list so the adapter gets the new unread state from the server.
     */
    private void markRead(Long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sysJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("moduleId", appMsg.getId());
            // putOpt leaves the "ids" key out when id is null instead of throwing.
            jsonObject.putOpt("ids", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://server.example/intellmanagerV3.0/app/message/clickRead", jsonObject.toString(), new BaseServer.MyObserver<String>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String s) {
                // Only a non-null body with code 200 triggers the reload; other codes and errors
                // leave the screen as it is.
                if (s != null) {
                    Gson gson = new Gson();
                    JBaseBean result = gson.fromJson(s, new TypeToken<JBaseBean>() {
                    }.getType());
                    if (result.getCode() == 200) {

                        initData();
                    }
                }

            }
        });
    }

    /**
     * Builds both adapters up front; initData later decides which one the RecyclerView uses, based
     * on the module type.
     */
    private void initList() {
        noticeList = (RecyclerView) findViewById(ResourceIds.lv_notice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeList.setLayoutManager(linearLayoutManager);
        // Taps on notice items are accepted but do nothing.
        noticeAdapter = new MessageListAdapter(this, noticeItems, new MessageListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object bean, String moduleType) {


            }
        });
        messageAdapter = new AppMessageAdapter(this, messages, new AppMessageAdapter.OnMessageClickListener() {
            @Override
            public void onItemClick(AppMessage bean, String moduleType) {
                // Only messages with unread == 1 are reported, so tapping an already read message
                // sends no request.
                if (bean.getUnread() == 1) {
                    markRead(bean.getId());
                }
            }
        });
    }

    /**
     * Builds one popup row per distinct village name. For names A, B, A in paramsList the rows are
     * A and B, and communityRows becomes [0, 1].
     */
    private void initCommunityPopup() {
        communityNames = new ArrayList();
        communityNames = new ArrayList();
        // With a null or empty paramsList the popup gets no rows.
        if(FirstPage.paramsList!=null&&FirstPage.paramsList.size()>0){
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                // Each row is a map with a single "name" key, so contains() compares rows by
                // village name through map equality.
                Map map = new HashMap();
                map.put("name", FirstPage.paramsList.get(i).getXqname());
                // each village once
                if (!communityNames.contains(map)) {
                    communityNames.add(map);
                    communityRows.add(i);
                }

            }
        }
        // Each popup row maps back to its first entry in FirstPage.paramsList through
        // communityRows.
        communityPopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = communityRows.get(position);
                headTitle.setText(FirstPage.paramsList.get(selectedIndex).getXqname());
                // The popup is closed only after the change is handled, and only if it is still
                // showing.
                onCommunityChanged();
                if (communityPopup != null && communityPopup.isShowing()) {
                    communityPopup.dismiss();
                }
            }
        }, communityNames,false);
    }

    /**
     * Requests the current module's message page for the logged-in user with appType 0, then fills
     * the list from the response.
     */
    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sysJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("appType", 0);
            jsonObject.put("id", appMsg.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("https://server.example/intellmanagerV3.0/app/message/messagePageList");
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                // A null parse result, or a missing or empty "data" array, leaves the current list
                // untouched.
                if (jsonObject == null) return;
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray == null || jsonArray.isEmpty()) return;
                // Module types containing none of the three listed kinds show raw notice objects;
                // containing any of them shows AppMessage items. Both branches read only the first
                // element of "data".
                if (!appMsg.getModuleType().contains("服务消息") && !appMsg.getModuleType().contains("支付消息") && !appMsg.getModuleType().contains("租约消息")) {
                    noticeList.setAdapter(noticeAdapter);
                    JSONArray arr = jsonArray.getJSONObject(0).getJSONArray("objects");
                    for (int i = 0; i < arr.size(); i++) {
                        noticeItems.add(arr.get(i));
                    }
                    noticeAdapter.setData(noticeItems, appMsg.getModuleType());
                } else {
                    noticeList.setAdapter(messageAdapter);
                    // Each "msg" entry is turned back into a JSON string and parsed by Gson, which
                    // fills AppMessage fields from the matching keys.
                    JSONArray arr = jsonArray.getJSONObject(0).getJSONArray("msg");
                    Gson gson = new Gson();
                    AppMessage bean = new AppMessage();
                    Type type = new TypeToken<AppMessage>() {
                    }.getType();
                    List<AppMessage> sss = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        com.alibaba.fastjson.JSONObject obj = arr.getJSONObject(i);
                        bean = gson.fromJson(obj.toString(), type);
                        sss.add(bean);
                    }
                    messages = sss;
                    messageAdapter.setData(messages, appMsg.getModuleType());
                }
            }

            // Errors, cancels and completion are ignored, so a failed load leaves the list
            // unchanged.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The title shows the module type with the select icon on its right; tapping it opens the
     * village popup through onClick.
     */
    private void initHead() {
        headBack = findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = findViewById(ResourceIds.head_title);
        headTitle.setOnClickListener(this);
        FirstPage.paramsList.get(FirstPage.selectedHouseIndex).getXqname();
        headTitle.setText(appMsg.getModuleType());

        Drawable drawable1 = getResources().getDrawable(MipmapIds.selecticon);
        headTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
        FocusHelper.getInstance().requestFocusOn(headTitle);

        headRighimg = findViewById(ResourceIds.head_righimg);
        headRightext = findViewById(ResourceIds.head_rightext);
    }

    private void initViews() {
        initHead();
        initList();

        initCommunityPopup();
    }

    /**
     * Called from the popup row listener after selectedIndex and headTitle have been updated.
     */
    public void onCommunityChanged() {
        FirstPage.selectedXqId.getClass();
    }


    /**
     * Listens for Slot events, subscribing on a new thread and delivering on the main thread. Both
     * handlers are empty, so events and errors are only consumed. The Disposable is handed to
     * RxBus under Slot.class.
     */
    public void initRx() {

        Disposable disposable = RxBus.getInstance().observe(Slot.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new Consumer<Slot>() {
                    @Override
                    public void accept(Slot bean) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxBus.getInstance().subscribe(Slot.class, disposable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.head_title) {
            // Anchors the village popup to the root layout at bottom center, with no offset.
            if (communityPopup != null) {
                communityPopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wygg);

        Intent intent = getIntent();
        // appMsg must be set before initViews and initData, which read its module type and id.
        appMsg = (AppMsgVO) intent.getSerializableExtra("bean");
        initViews();
        initData();

        initRx();
    }
}
