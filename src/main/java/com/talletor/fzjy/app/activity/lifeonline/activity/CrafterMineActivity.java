/*
 * Lists craftsman posts for a house and owner and lets the user like or unlike, comment on,
 * delete, edit or open each one. Each network action posts form parameters through XutilsHttp,
 * decodes the reply with Gson into a JBaseBean, and counts only code 200 as success. After a
 * successful like, delete or comment, sendUpdateBroadcast emits "update_mine_page". This activity
 * also listens for that action and reloads the whole list, so the list is refreshed both after its
 * own actions and after broadcasts from other screens such as the edit screen. onCreate must read
 * the extras first, then build the views, and only then create the adapter and load data, because
 * each step uses what the one before it set.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMainBean;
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
import hdl.adapter.TopSpacingDecoration;
import toast.ToastUtil;
import app.dialog.SendMessagePopup;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CrafterMineActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CrafterListAdapter adapter;
    private ImageView addReleaseButton;
    /**
     * Comes from the "xqId" extra. When it is null, loadList leaves houseId out of the query. It
     * is passed on as "xqId" to the add and new-message screens.
     */
    private String houseId;
    /**
     * Comes from the "sysJyh" extra. It decides both the list type that loadList sends and the
     * header title that initView sets.
     */
    private String ownerId;

    /**
     * Reloads the full list from the server whenever "update_mine_page" arrives. This activity
     * broadcasts that action itself after successful actions, so each success ends in a fresh
     * load.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("update_mine_page")) {
                loadList();
            }
        }
    };

    /**
     * Sends the post id as pkId along with the logged-in username. On code 200 the item is removed
     * from the adapter at once, and the broadcast that follows also triggers a full reload through
     * updateReceiver.
     */
    private void deleteCrafter(final CrafterMainBean crafterBean, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkId", String.valueOf(crafterBean.getId()));
        params.put("sysJyh", FirstPage.loginBean.getUsername());

        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app/craftsman/remove", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<Object>>() {
                    }.getType();
                    JBaseBean<Object> jBaseBean = gson.fromJson(responseString, type);
                    // Only a parsed body with code 200 changes the list. Any other code, or an
                    // exception caught below, leaves the list as it was.
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        adapter.removeItem(crafterBean);
                        sendUpdateBroadcast();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * flag "1" requests a like and "2" removes one. The same value is sent as isPraise and
     * mirrored as an int on the bean once the server accepts it.
     */
    private void praiseCrafter(final String flag, final CrafterMainBean crafterBean, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("infoId", String.valueOf(crafterBean.getId()));
        params.put("isPraise", flag);
        // Removal sends the current time in milliseconds as gmtModified, while a like sends it as
        // gmtCreate. Only one of the two keys is ever present.
        if (flag.equals("2")) {
            params.put("gmtModified", System.currentTimeMillis() + "");
        } else {
            params.put("gmtCreate", System.currentTimeMillis() + "");
        }

        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app/craftsman/praise/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<Object>>() {
                    }.getType();
                    JBaseBean<Object> jBaseBean = gson.fromJson(responseString, type);
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        if (flag.equals("1")) {
                            ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                            // The bean's praise state changes only after the server confirms it,
                            // so the adapter toggles from the confirmed value rather than an
                            // optimistic one.
                            crafterBean.setIsPraise(1);
                            adapter.togglePraise(crafterBean, position);
                        } else {
                            ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                            crafterBean.setIsPraise(2);
                            adapter.togglePraise(crafterBean, position);
                        }
                        sendUpdateBroadcast();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败!");
            }
        });
    }

    private void initAdapter() {
        // All row actions are routed back into this activity's network and navigation methods
        // through this listener.
        adapter = new CrafterListAdapter(this, new CrafterListAdapter.CrafterActionListener() {
            @Override
            public void addLike(CrafterMainBean crafterBean, int position) {
                // A post already liked (isPraise 1) is unliked by sending "2". Any other value,
                // such as 2 or 0, sends "1" to like it.
                if (crafterBean.getIsPraise() == 1) {
                    praiseCrafter("2", crafterBean, position);
                } else {
                    praiseCrafter("1", crafterBean, position);
                }
            }

            @Override
            public void comment(CrafterMainBean crafterBean, int position) {
                showCommentPopup(crafterBean);
            }

            @Override
            public void delItem(CrafterMainBean crafterBean, int position) {
                deleteCrafter(crafterBean, position);
            }

            @Override
            public void modifyItem(CrafterMainBean crafterBean, int position) {
                Intent intent = new Intent(CrafterMineActivity.this, CrafterModifyActivity.class);
                Bundle bundle = new Bundle();
                // The bean is passed whole as a Serializable "bean" extra. CrafterModifyActivity
                // reads it back under the same key in its onCreate.
                bundle.putSerializable("bean", crafterBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDetailClick(CrafterMainBean crafterBean, int position) {
                Intent intent = new Intent(CrafterMineActivity.this, CrafterDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", crafterBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void toApplyPage(CrafterMainBean crafterBean, int position) {
            }
        });
        adapter.setMode("1");
        recyclerView.setAdapter(adapter);
    }

    private void loadList() {
        HashMap<String, String> params = new HashMap<>();

        if (houseId != null) {
            params.put("houseId", houseId);
        }
        // type: 2 = own posts of the given user, 1 = another user's posts, 0 = no user given
        if (ownerId != null) {
            if (ownerId.equals(FirstPage.loginBean.getUsername())) {
                params.put("sysJyh", ownerId);
                params.put("type", "2");
            } else {
                params.put("sysJyh", ownerId);
                params.put("type", "1");
            }
        } else {
            // With no owner given, the logged-in username is still sent as sysJyh, together with
            // type "0".
            params.put("sysJyh", FirstPage.loginBean.getUsername());
            params.put("type", "0");
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app/craftsman/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic List<CrafterMainBean> type at runtime, so
                    // Gson builds typed beans instead of untyped maps.
                    Type type = new TypeToken<JBaseBean<List<CrafterMainBean>>>() {
                    }.getType();
                    JBaseBean<List<CrafterMainBean>> jBaseBean = gson.fromJson(responseString, type);
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        List<CrafterMainBean> data = jBaseBean.getData();
                        // Each load replaces the adapter's data with the server list rather than
                        // appending to it.
                        adapter.setData(data);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败!");
            }
        });
    }

    private void showCommentPopup(final CrafterMainBean crafterBean) {
        SendMessagePopup popup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String data) {
                // Null or empty text from the popup sends no request.
                if (data != null && !data.isEmpty()) {
                    submitCommentRequest(data, crafterBean);
                }
            }
        });
        // The popup is anchored at the bottom centre of the root layout view.
        popup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void submitCommentRequest(String content, CrafterMainBean crafterBean) {
        // Uses the nickname from the cached personal profile as the display name. When no profile
        // is stored, it falls back to the login username.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        HashMap<String, String> params = new HashMap<>();
        params.put("infoId", String.valueOf(crafterBean.getId()));
        params.put("fromSysJyh", FirstPage.loginBean.getUsername());
        if (personalBean != null) {
            params.put("fromSysName", personalBean.getNickname());
        } else {
            params.put("fromSysName", FirstPage.loginBean.getUsername());
        }
        params.put("commentInfo", content);
        // The creation time is sent as client-side epoch milliseconds.
        params.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app/craftsman/comment/save", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<Object>>() {
                    }.getType();
                    JBaseBean<Object> jBaseBean = gson.fromJson(responseString, type);
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        // A successful comment only triggers the broadcast, and the list shows the
                        // new comment after the reload it causes.
                        sendUpdateBroadcast();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败!");
            }
        });
    }

    /**
     * Delivered to every receiver registered for "update_mine_page", including this activity's own
     * updateReceiver.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_mine_page");
        sendBroadcast(intent);
    }

    /**
     * The adapter must exist before loadList runs, because the load response writes into it.
     */
    private void initData() {
        initAdapter();
        loadList();
    }

    /**
     * The header fields are inherited from BaseActivity. The title is set only when ownerId is
     * present: "2"-type lists get the own-posts title, and other owners get the other-user title.
     * Otherwise the layout's default title stays.
     */
    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headRighmsg = findViewById(ResourceIds.head_righmsg);
        headRighmsg.setImageResource(MipmapIds.jy_dongtai_dt_sy_2);
        headBackimg = findViewById(ResourceIds.head_righimg);
        headBackimg.setVisibility(View.GONE);
        headTitle = findViewById(ResourceIds.head_title);
        headRighmsg.setVisibility(View.VISIBLE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        if (ownerId != null) {
            if (ownerId.equals(FirstPage.loginBean.getUsername())) {
                headTitle.setText("我发布的");
            } else {
                headTitle.setText("他发布的");
            }
        }
        headTitle.setOnClickListener(this);
        headBack.setOnClickListener(this);
        headRighmsg.setOnClickListener(this);
        addReleaseButton = findViewById(ResourceIds.iv_add_release);
        addReleaseButton.setOnClickListener(this);

        recyclerView = findViewById(ResourceIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new TopSpacingDecoration(40, true));
    }

    /**
     * Registered once in onCreate and paired with the unregisterReceiver call in onDestroy.
     */
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_mine_page");
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // The title is also registered as a click source, but it matches no branch here, so
        // tapping it does nothing.
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.iv_add_release) {
            Intent intent = new Intent(this, CrafterAddActivity.class);
            // houseId is forwarded as-is and may be null if the screen was opened without "xqId".
            intent.putExtra("xqId", houseId);
            startActivity(intent);
        } else if (id == ResourceIds.head_righmsg) {
            Intent intent = new Intent(this, CrafterNewMsgActivity.class);
            intent.putExtra("xqId", houseId);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_community_dynamic);
        // Both extras are read before initView and initData, because the title and the list query
        // depend on them.
        houseId = getIntent().getStringExtra("xqId");
        ownerId = getIntent().getStringExtra("sysJyh");
        initView();
        initData();
        registerUpdateReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration from onCreate. Without it, Android reports a
        // leaked receiver when the activity is destroyed.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }
}
