/*
 * Shows the housing posts for the community id passed in as the "xqId" extra and lets the user
 * open, praise, comment on or add posts. onCreate reads that id, registers the "update_mine_page"
 * receiver, binds the views, then builds the adapter and loads the list; initView must run before
 * initData because initRecycler uses the recyclerView it binds. Each server call shows the loading
 * indicator, posts form parameters and parses a JBaseBean reply with Gson. Only a reply code of
 * 200 changes the screen. The list reloads on the broadcast, after a saved comment, and when the
 * add screen returns RESULT_OK.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.app.Activity;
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
import com.talletor.fzjy.app.activity.lifeonline.bean.HousingMainBean;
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

import app.dialog.SendMessagePopup;

import java.util.HashMap;
import java.util.List;

import app.housing.ui.HousingMainAdapter;

import toast.ToastUtil;

/**
 * Header fields such as headBack and headTitle are not declared here; they are inherited from
 * BaseActivity.
 */
public class HousingMainActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private HousingMainAdapter adapter;
    /**
     * Community id from the launching intent; it may be null, and it is passed on unchanged to the
     * add and history screens.
     */
    private String houseId;

    private ImageView releaseImage;

    /**
     * Reloads the whole list whenever another screen, such as the edit screen after a successful
     * save, broadcasts "update_mine_page".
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
     * Sends a praise ("1") or a cancel ("2") for one post, then patches that single item in the
     * adapter instead of reloading the list. For example, an item with isPraise 1 gets "2" from
     * addLike, and on success its isPraise becomes 2.
     */
    private void callPraise(final String isPraise, final HousingMainBean itemData, final int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("infoId", String.valueOf(itemData.getId()));
        params.put("isPraise", isPraise);
        // The timestamp is sent as epoch milliseconds written as a decimal string.
        params.put("gmtCreate", "" + System.currentTimeMillis());

        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback("https://www.housing-server.example/intellmanagerV3.0/app//pm/house/sell/praise/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<Object> base = gson.fromJson(result, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    // A null parse result or any code other than 200 leaves the item unchanged and
                    // shows no message.
                    if (base != null) {
                        if (base.getCode() == 200) {
                            if (isPraise.equals("1")) {
                                ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                                itemData.setIsPraise(1);
                                adapter.togglePraise(itemData, index);
                            } else {
                                ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                                itemData.setIsPraise(2);
                                adapter.togglePraise(itemData, index);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败!");
            }
        });
    }

    /**
     * Fetches the post list and replaces the adapter's data with it.
     */
    private void loadList() {
        HashMap<String, String> params = new HashMap<>();
        // The houseId parameter is left out entirely, not sent empty, when no id was passed in.
        if (houseId != null)
            params.put("houseId", houseId);
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("type", "0");

        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback("https://www.housing-server.example/intellmanagerV3.0/app/pm/house/sell/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes);
                    AppUtils.dismissLoading();

                    Gson gson = new Gson();
                    JBaseBean<List<HousingMainBean>> base = gson.fromJson(result, new TypeToken<JBaseBean<List<HousingMainBean>>>() {
                    }.getType());
                    if (base != null) {
                        if (base.getCode() == 200) {
                            List<HousingMainBean> dynamicBeans = base.getData();
                            // setData receives the list exactly as parsed from the reply.
                            adapter.setData(dynamicBeans);
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败!");
            }
        });
    }

    /**
     * Creates the adapter and routes its item callbacks to the detail screen, the praise call and
     * the comment popup.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HousingMainAdapter(0, this, new HousingMainAdapter.ItemActionListener() {
            @Override
            public void onItemClick(HousingMainBean item, int index) {
                Bundle bundle = new Bundle();
                // The whole item goes to HousingDetailActivity as a Serializable extra under
                // "data".
                bundle.putSerializable("data", item);
                Intent intent = new Intent(HousingMainActivity.this, HousingDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void modifyItem(HousingMainBean item, int index) {

            }

            @Override
            public void delItem(HousingMainBean item, int index) {

            }

            @Override
            public void addLike(HousingMainBean item, int index) {
                // Only isPraise == 1 counts as already praised; any other value, such as 0 or 2,
                // sends a new praise.
                if (item.getIsPraise() == 1) {
                    callPraise("2", item, index);
                } else {
                    callPraise("1", item, index);
                }
            }

            @Override
            public void comment(final HousingMainBean item, int index) {
                // 弹出评论窗口
                showMoreMenu(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the message popup for one post and sends whatever non-empty text the user enters as a
     * comment on it.
     */
    private void showMoreMenu(final HousingMainBean housing) {

        SendMessagePopup popup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String msg) {
                // Null or empty text is ignored, so no request is sent.
                if (msg != null && !msg.isEmpty()) {
                    submitComment(msg, housing);
                }
            }
        });
        // The popup is anchored to the view with id ResourceIds.layout, at the bottom and centred
        // horizontally.
        popup.showAtLocation((View) this.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Saves a comment on one post, then reloads the full list rather than patching the single
     * item.
     */
    private void submitComment(final String comment, final HousingMainBean house) {
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");

        HashMap<String, String> params = new HashMap<>();
        params.put("infoId", String.valueOf(house.getId()));
        params.put("fromSysJyh", FirstPage.loginBean.getUsername());
        // The sender name comes from the profile stored under "personal_key"; if none is stored,
        // it falls back to the post's own nickName.
        if (personalBean != null) {
            params.put("fromSysName", personalBean.getNickname());
        } else {
            params.put("fromSysName", house.getNickName());
        }
        params.put("commentInfo", comment);
        params.put("gmtCreate", "" + System.currentTimeMillis());

        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback("https://www.housing-server.example/intellmanagerV3.0/app/pm/sell/comment/save", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<Object> base = gson.fromJson(result, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    if (base != null) {
                        if (base.getCode() == 200) {
                            loadList();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "评论提交失败!");
            }
        });
    }

    /**
     * The adapter must exist before loadList runs, because its reply calls adapter.setData.
     */
    private void initData() {
        initRecycler();
        loadList();
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRigh = (LinearLayout) findViewById(ResourceIds.head_righ);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.jy_dongtai_dt_sy_1);
        releaseImage = findViewById(ResourceIds.iv_add_release);

        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));

        headTitle.setText("房屋租售");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headRighimg.setOnClickListener(this);
        releaseImage.setOnClickListener(this);

        recyclerView = findViewById(ResourceIds.ry_housing_main);
    }

    /**
     * Called once from onCreate; onDestroy unregisters the same receiver.
     */
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_mine_page");
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 belongs to the add screen opened in onClick; other results are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadList();
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == ResourceIds.iv_add_release) {
            Intent intent = new Intent(this, HousingAddActivity.class);
            // houseId may be null here; the add and history screens both receive it under the same
            // "xqId" key.
            intent.putExtra("xqId", houseId);
            startActivityForResult(intent, 100);
        } else if (resId == ResourceIds.head_righimg) {
            Intent intent = new Intent(this, HousingHisActivity.class);
            intent.putExtra("xqId", houseId);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_housing_main);
        // houseId is read before initData so that the first loadList can include it.
        houseId = getIntent().getStringExtra("xqId");
        registerUpdateReceiver();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null)
            unregisterReceiver(updateReceiver);
    }
}
