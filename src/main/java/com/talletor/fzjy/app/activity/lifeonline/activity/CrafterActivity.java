/*
 * Shows a list of items fetched from the server and lets the user like, unlike or comment on each
 * one, or open other screens. onCreate sets up the header and the RecyclerView first, then reads
 * the xqId extra into houseId, then builds the adapter before the first load. That order matters
 * because loadList sends houseId and its success callback writes straight into the adapter. Each
 * network action shows the shared loading indicator and posts a form map built from the logged-in
 * username. On a reply whose code is 200 it either patches one row (praise) or reloads the whole
 * list (comment, broadcast).
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMainBean;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMineRejectResultBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.housing.ui.CrafterListAdapter;
import app.dialog.SendMessagePopup;
import hdl.adapter.TopSpacingDecoration;
import toast.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 能工巧匠列表界面
 */
public class CrafterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Floating add button; tapping it opens CrafterAddActivity with the same xqId extra this
     * screen received.
     */
    private ImageView addReleaseView;
    private CrafterListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Read from the xqId extra in onCreate and may be null. It is forwarded under the same xqId
     * key to every screen opened from here and sent as houseId when the list loads.
     */
    private String houseId;


    /**
     * Reloads the list whenever an update_mine_page broadcast arrives, so changes made on other
     * screens appear here without reopening it. The IntentFilter lets only that action through to
     * this check.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mine_page")) {
                loadList();
            }
        }
    };

    /**
     * isPraise is "1" to add a like and "2" to remove it; the timestamp is sent as gmtModified for
     * a removal and as gmtCreate for an addition. Only a reply with code 200 changes the row: the
     * bean's flag is set to the new state and the adapter redraws that position. If the server
     * refuses, the local list stays as it was.
     */
    private void sendPraise(final String isPraise, final CrafterMainBean bean, final int position) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sysJyh", FirstPage.loginBean.getUsername());
        paramsMap.put("infoId", String.valueOf(bean.getId()));
        paramsMap.put("isPraise", isPraise);
        if (isPraise.equals("2")) {
            paramsMap.put("gmtModified", System.currentTimeMillis() + "");
        } else {
            paramsMap.put("gmtCreate", System.currentTimeMillis() + "");
        }
        AppUtils.showLoading(CrafterActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/praise/update", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();

                    // The data inside the typed reply is not read; only its code decides whether
                    // the like state changes.
                    JBaseBean<CrafterMineRejectResultBean> jBaseBean = new Gson().fromJson(json, new TypeToken<JBaseBean<CrafterMineRejectResultBean>>() {
                    }.getType());
                    if (null != jBaseBean && jBaseBean.getCode() == 200) {

                        if (isPraise.equals("1")) {
                            ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                            bean.setIsPraise(1);
                            adapter.togglePraise(bean,position);
                        } else {
                            ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                            bean.setIsPraise(2);
                            adapter.togglePraise(bean,position);
                        }

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "操作失败,请稍后重试!");
            }
        });
    }

    private void initAdapter() {
        // The listener routes row actions back to this activity: likes and comments become network
        // calls, and the navigation hooks open other screens.
        adapter = new CrafterListAdapter(this, new CrafterListAdapter.CrafterActionListener() {
            @Override
            public void delItem(CrafterMainBean bean, int position) {

            }

            @Override
            public void modifyItem(CrafterMainBean bean, int position) {

            }

            @Override
            public void addLike(CrafterMainBean bean, int position) {
                // Toggles by the current state. A bean whose isPraise is 1 sends "2" to unlike,
                // and any other value, such as 0 or 2, sends "1" to like. For example, a row with
                // isPraise 2 sends "1" and becomes 1 after a successful reply.
                if (bean.getIsPraise() == 1) {
                    sendPraise("2", bean, position);
                } else {
                    sendPraise("1", bean, position);
                }
            }

            @Override
            public void comment(CrafterMainBean bean, int position) {
                showCommentPopup(bean);
            }

            @Override
            public void toApplyPage(CrafterMainBean bean, int position) {
                // Opens the same screen as the header icon, but keyed to this row's sysJyh instead
                // of the logged-in user's username.
                Intent intent=new Intent(CrafterActivity.this,CrafterMineActivity.class);
                intent.putExtra("xqId", houseId);
                intent.putExtra("sysJyh", bean.getSysJyh());
                startActivity(intent);
            }

            @Override
            public void onDetailClick(CrafterMainBean bean, int position) {
                Intent intent = new Intent(CrafterActivity.this, CrafterDetailActivity.class);
                Bundle bundle = new Bundle();
                // Passing the bean as a Serializable extra requires CrafterMainBean to be
                // Serializable; it is stored under the key "bean".
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The adapter can only be attached after initView has found recyclerView, which is why
        // initView must run before initData.
        recyclerView.setAdapter(adapter);
    }

    private void loadList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // When no xqId extra was given, houseId is left out of the request entirely rather than
        // sent as an empty value.
        if (null != houseId) {
            paramsMap.put("houseId", houseId);
        }
        paramsMap.put("sysJyh", FirstPage.loginBean.getUsername());
        paramsMap.put("type", "0");
        AppUtils.showLoading(CrafterActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/list", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    // The loading indicator is dismissed as soon as the body is decoded, before
                    // parsing, so it also closes when the code is not 200.
                    AppUtils.dismissLoading();

                    JBaseBean<List<CrafterMainBean>> jBaseBean = new Gson().fromJson(json, new TypeToken<JBaseBean<List<CrafterMainBean>>>() {
                    }.getType());
                    if (null != jBaseBean && jBaseBean.getCode() == 200) {

                        List<CrafterMainBean> crafterMainBeans = jBaseBean.getData();

                        // Each successful load replaces the adapter's data with the server's list,
                        // so a reload after a comment or a broadcast refreshes every row.
                        adapter.setData(crafterMainBeans);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "加载失败,请稍后重试!");
            }
        });
    }



    private void showCommentPopup(final CrafterMainBean bean) {

        SendMessagePopup sendMessagePopup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String content) {
                // Null or empty input sends nothing; whitespace-only text is not empty, so it is
                // still sent.
                if (null == content || content.isEmpty()) {
                    return;
                }

                sendComment(content, bean);
            }
        });
        // The popup is anchored to the view with id layout, centered at the bottom with no offset.
        sendMessagePopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void sendComment(String content, final CrafterMainBean bean) {
        // The sender name comes from the PersonalBean saved under personal_key when one exists,
        // and otherwise falls back to the login username.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("infoId", String.valueOf(bean.getId()));
        paramsMap.put("fromSysJyh", FirstPage.loginBean.getUsername());
        if (null != personalBean) {
            paramsMap.put("fromSysName", personalBean.getNickname());
        } else {
            paramsMap.put("fromSysName", FirstPage.loginBean.getUsername());
        }
        paramsMap.put("commentInfo", content);
        paramsMap.put("gmtCreate", System.currentTimeMillis() + "");

        AppUtils.showLoading(CrafterActivity.this);

        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/comment/save", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();

                    JBaseBean<List<CrafterMainBean>> jBaseBean = new Gson().fromJson(json, new TypeToken<JBaseBean<List<CrafterMainBean>>>() {
                    }.getType());
                    // A successful save reloads the full list instead of updating the one row, so
                    // the comments shown come from the server's copy.
                    if (null != jBaseBean && jBaseBean.getCode() == 200) {
                        loadList();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "评论失败,请稍后重试!");
            }

        });
    }

    private void initData() {
        initAdapter();
        loadList();
    }

    private void initView() {
        // These header fields are not declared in this class, so they come from BaseActivity. The
        // two right-hand icons get fixed images, and the message icon is made visible explicitly.
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighmsg = (ImageView) findViewById(ResourceIds.head_righmsg);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRighimg.setImageResource(MipmapIds.jy_dongtai_dt_sy_1);
        headRighmsg.setImageResource(MipmapIds.jy_dongtai_dt_sy_2);
        headRighmsg.setVisibility(View.VISIBLE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));

        headTitle.setText("能工巧匠");
        headTitle.setOnClickListener(this);
        headBack.setOnClickListener(this);
        headRighimg.setOnClickListener(this);
        headRighmsg.setOnClickListener(this);
        addReleaseView = (ImageView) findViewById(ResourceIds.iv_add_release);
        addReleaseView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(ResourceIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.addItemDecoration(new TopSpacingDecoration(40,true));

    }

    /**
     * Registers updateReceiver for update_mine_page only. Each call registers it again, so it is
     * called once, from onCreate, and paired with the unregister in onDestroy.
     */
    public void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_mine_page");
        registerReceiver(updateReceiver, filter);
    }
    @Override
    public void onClick(View view) {

        // The header icons open CrafterMineActivity and CrafterNewMsgActivity with the logged-in
        // username as sysJyh; the add button passes only xqId.
        if (view.getId() == ResourceIds.head_back) {
            this.finish();


        } else if (view.getId() == ResourceIds.iv_add_release) {
            Intent intent = new Intent(this, CrafterAddActivity.class);
            intent.putExtra("xqId", houseId);
            startActivity(intent);
        }else if (view.getId() == ResourceIds.head_righimg) {
            Intent intent = new Intent(this, CrafterMineActivity.class);
            intent.putExtra("xqId", houseId);
            intent.putExtra("sysJyh", FirstPage.loginBean.getUsername());
            startActivity(intent);
        }else if (view.getId() == ResourceIds.head_righmsg) {

            Intent intent=new Intent(this,CrafterNewMsgActivity.class);
            intent.putExtra("xqId", houseId);
            intent.putExtra("sysJyh", FirstPage.loginBean.getUsername());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_community_dynamic);

        initView();
        houseId = getIntent().getStringExtra("xqId");
        initData();
        registerUpdateReceiver();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so the receiver does not
        // outlive the activity.
        if (null != updateReceiver) {
            unregisterReceiver(updateReceiver);
        }
    }
}
