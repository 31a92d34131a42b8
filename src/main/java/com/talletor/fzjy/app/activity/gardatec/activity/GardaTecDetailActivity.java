/*
 * Shows one tribe, passed in as the "bean" extra, with its head image, name, community, member
 * count and post list, and lets the user join it, like or unlike posts, and comment. The tribe
 * object is shared state: its id drives the join and post-list requests, and its isJoin flag
 * decides which of the join and post buttons shows and whether commenting is allowed. Each server
 * call shows a loading indicator and treats only code 200 as success. A receiver for
 * "update_mine_page", registered in onCreate and removed in onDestroy, reloads the posts whenever
 * this or another screen sends that broadcast, including this screen's own join.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecDetailBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.gardatec.DetailAdapter;
import app.dialog.SendMessagePopup;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;

import java.util.List;

public class GardaTecDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImageView;
    private ImageView releaseImageView;
    private ImageView joinImageView;
    private TextView titleView, xqNameView, memberCountView;
    private RecyclerView postsList;

    private DetailAdapter postsAdapter;
    /**
     * Tribe from the intent. loadPosts, joinTribe and the adapter callbacks read it, so initData
     * must set it before they run.
     */
    private GardaTecBean tribe;
    /**
     * Optional community id from the intent, sent as houseId when listing posts and passed on to
     * the release screen.
     */
    private String xqId;
    /**
     * Held in a field so that the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only this action, so in practice every delivery reloads the list.
            if (action.equals("update_mine_page")) {
                loadPosts();
            }
        }
    };

    /**
     * Sends a like ("1") or an unlike ("2") for one post and, on code 200, records the new state
     * in the bean and asks the adapter to redraw that row. On a non-200 reply or a failure the
     * bean keeps its old state.
     */
    private void updatePraise(String type, GardaTecDetailBean bean, int position) {
        RequestParams param = new RequestParams();
        param.put("sysJyh", FirstPage.loginBean.getUsername());
        param.put("infoId", String.valueOf(bean.getId()));
        param.put("isPraise", type);
        // Exactly one timestamp field is sent per request, both the current time in milliseconds:
        // gmtModified for an unlike, gmtCreate for a like.
        if (type.equals("2")) {
            param.put("gmtModified", "" + System.currentTimeMillis());
        } else {
            param.put("gmtCreate", "" + System.currentTimeMillis());
        }

        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://api.service.example/intellmanagerV3.0/app/post/praise/update", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = null;
                try {
                    json = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();

                Gson gson = new Gson();
                JBaseBean data = gson.fromJson(json, new TypeToken<JBaseBean<List<GardaTecDetailBean>>>() {
                }.getType());

                if (data != null) {
                    if (data.getCode() == 200) {
                        if (type.equals("1")) {
                            ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                            bean.setIsPraise(1);
                            postsAdapter.togglePraise(bean, position);
                        } else {
                            ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                            bean.setIsPraise(2);
                            postsAdapter.togglePraise(bean, position);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Wires the adapter's row actions. A like toggles by the bean's current state, a comment needs
     * membership, and a row tap opens the post detail screen; delete and modify do nothing here.
     */
    private void setupPostsAdapter() {
        postsAdapter = new DetailAdapter(this, new DetailAdapter.ActionListener() {
            @Override
            public void addLike(GardaTecDetailBean bean, int position) {
                // Example: a post with isPraise 1 gets an unlike; isPraise 0 or 2 gets a like.
                if (bean.getIsPraise() == 1) {
                    updatePraise("2", bean, position);
                } else {
                    updatePraise("1", bean, position);
                }
            }

            @Override
            public void comment(GardaTecDetailBean bean, int position) {
                // Membership is read from tribe at tap time, so a successful join on this screen
                // enables commenting without a reload.
                if (tribe.getIsJoin() == 1) {
                    showCommentDialog(bean);
                } else {
                    ToastUtil.show(UbiApplication.getAppContext(), "请先加入部落!");
                }
            }

            @Override
            public void delItem(GardaTecDetailBean bean, int position) {

            }

            @Override
            public void modifyItem(GardaTecDetailBean bean, int position) {

            }

            @Override
            public void onDetailClick(GardaTecDetailBean bean, int position) {
                Intent intent = new Intent(GardaTecDetailActivity.this, GardaTecPostsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                // isJoin travels as a plain int extra next to the serialized post, so the detail
                // screen can apply the same membership rule.
                intent.putExtra("isJoin", tribe.getIsJoin());
                startActivity(intent);
            }
        });

        postsList.setAdapter(postsAdapter);
    }

    /**
     * Lists the tribe's posts: fkId is the tribe id, type is always "0", and houseId is added only
     * when an xqId extra was given. It runs from initData, after a comment is saved and on each
     * "update_mine_page" broadcast.
     */
    private void loadPosts() {
        RequestParams param = new RequestParams();
        if (xqId != null) {
            param.put("houseId", xqId);
        }
        param.put("sysJyh", FirstPage.loginBean.getUsername());
        param.put("type", "0");
        param.put("fkId", "" + tribe.getId());

        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://api.service.example/intellmanagerV3.0/app/tribe/post/list", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = null;
                try {
                    json = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();

                Gson gson = new Gson();
                JBaseBean data = gson.fromJson(json, new TypeToken<JBaseBean<List<GardaTecDetailBean>>>() {
                }.getType());

                // A null parse result or a non-200 code leaves the current rows as they are.
                if (data != null) {
                    if (data.getCode() == 200) {
                        // A returned list, empty or not, replaces the rows; a null list leaves them.
                        if (data.getData() != null) {
                            postsAdapter.setData((List<GardaTecDetailBean>) data.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    private void showCommentDialog(GardaTecDetailBean bean) {
        SendMessagePopup pop = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String text) {
                // Null or empty text from the popup sends nothing.
                if (text != null && !text.isEmpty()) {
                    sendComment(text, bean);
                }
            }
        });

        // The popup is anchored to the view with id layout, at the bottom centre of the screen.
        pop.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_interest_tribe_detail);

        // The order matters: initView creates the adapter before initData calls loadPosts, which
        // hands its result to that adapter.
        initHeadBar();
        initView();
        initData();
        registerUpdateReceiver();
    }

    private void initHeadBar() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.app_message);
        // The right-hand icon gets an image but stays hidden on this screen.
        headRighimg.setVisibility(View.GONE);
        headTitle = (TextView) findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));

        headTitle.setText("兴趣部落详情");

        // 设置标题栏的事件
        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        headImageView = (ImageView) findViewById(ResourceIds.iv_head_img);
        joinImageView = (ImageView) findViewById(ResourceIds.iv_join);
        releaseImageView = (ImageView) findViewById(ResourceIds.iv_release);
        titleView = (TextView) findViewById(ResourceIds.tv_title_name);
        xqNameView = (TextView) findViewById(ResourceIds.tv_ps_name);
        memberCountView = (TextView) findViewById(ResourceIds.tv_number_count);
        postsList = (RecyclerView) findViewById(ResourceIds.ry_posts_list);

        headImageView.setOnClickListener(this);
        releaseImageView.setOnClickListener(this);
        joinImageView.setOnClickListener(this);

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(GardaTecDetailActivity.this);
        postsList.setLayoutManager(recyclerViewLayoutManager);
        // Must run after postsList has its layout manager and before any loadPosts, since every
        // list callback uses postsAdapter.
        setupPostsAdapter();
    }

    private void initData() {
        Intent intent = getIntent();
        // When this extra is missing, the header views keep their layout defaults, but loadPosts
        // still reads tribe's id.
        tribe = (GardaTecBean) intent.getSerializableExtra("bean");
        xqId = intent.getStringExtra("xqId");

        if (tribe != null) {
            if (tribe.getHeadImage() != null) {
                Glide.with(this).load(tribe.getHeadImage()).into(headImageView);
            }
            if (tribe.getItName() != null) {
                titleView.setText(tribe.getItName());
            }
            if (tribe.getXqName() != null) {
                xqNameView.setText(tribe.getXqName());
            }
            // Concatenated with an empty string so the int is shown as text instead of being taken
            // as a resource id.
            memberCountView.setText("" + tribe.getMemberNum());

            // Exactly one of the two buttons stays visible: isJoin 0 shows join, and any other
            // value shows post.
            if (tribe.getIsJoin() == 0) {
                releaseImageView.setVisibility(View.GONE);
            } else {
                joinImageView.setVisibility(View.GONE);
            }
        }

        // Posts load after the header code so that tribe has already been read from the intent.
        loadPosts();
    }

    /**
     * Asks the server to add the current user to the tribe, sending the tribe id as pkId and
     * isOpen "1".
     */
    private void joinTribe() {
        RequestParams param = new RequestParams();
        param.put("pkId", "" + tribe.getId());
        param.put("isOpen", "1"); // 开放
        param.put("sysJyh", FirstPage.loginBean.getUsername());

        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://api.service.example/intellmanagerV3.0/app/tribe/add", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = null;
                try {
                    json = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();

                Gson gson = new Gson();
                // The reply is parsed as a single post bean, but only its code is used.
                JBaseBean data = gson.fromJson(json, new TypeToken<JBaseBean<GardaTecDetailBean>>() {
                }.getType());

                // On success the join button is swapped for the post button. The count shown is
                // memberNum + 1, but the bean's memberNum itself is not changed. For example, with
                // 5 members the screen shows 6, while GardaTecInfoActivity still receives 5.
                if (data != null && data.getCode() == 200) {
                    joinImageView.setVisibility(View.GONE);
                    releaseImageView.setVisibility(View.VISIBLE);
                    AppUtils.showLoadingWithMessage(UbiApplication.getAppContext(), "成功加入部落!");
                    // Updating the shared bean lets comment and onDetailClick treat the user as a
                    // member, and the post and info screens receive the new flag when opened next.
                    tribe.setIsJoin(1);
                    memberCountView.setText("" + (tribe.getMemberNum() + 1));

                    // This screen's own receiver also catches this broadcast and reloads the post
                    // list.
                    Intent intent = new Intent();
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);
                } else {
                    AppUtils.showLoadingWithMessage(UbiApplication.getAppContext(), "加入部落失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.showLoadingWithMessage(UbiApplication.getAppContext(), "数据错误!");
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Saves one comment on a post and, on code 200, reloads the whole post list so the new comment
     * appears. A failed save only dismisses the loading indicator.
     */
    private void sendComment(String message, GardaTecDetailBean bean) {
        // The sender name comes from the profile cached under "personal_key". Without a cached
        // profile, the current user's login name is sent instead.
        PersonalBean personal = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        RequestParams param = new RequestParams();
        param.put("infoId", String.valueOf(bean.getId()));
        param.put("fromSysJyh", FirstPage.loginBean.getUsername());
        if (personal != null) {
            param.put("fromSysName", personal.getNickname());
        } else {
            param.put("fromSysName", FirstPage.loginBean.getUsername());
        }
        param.put("commentInfo", message);
        param.put("gmtCreate", "" + System.currentTimeMillis());

        AppUtils.showLoading(this);
        // infoId is the post's id, and fromSysJyh is always the login name, even when a nickname
        // is sent as fromSysName.
        HttpHelper.postWithParams("https://api.service.example/intellmanagerV3.0/app/post/comment/save", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = null;
                try {
                    json = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();

                Gson gson = new Gson();
                JBaseBean data = gson.fromJson(json, new TypeToken<JBaseBean<List<GardaTecDetailBean>>>() {
                }.getType());

                if (data != null) {
                    if (data.getCode() == 200) {
                        loadPosts();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Called once from onCreate and paired with the unregister in onDestroy.
     */
    public void registerUpdateReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update_mine_page");
        registerReceiver(updateReceiver, myIntentFilter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.iv_head_img) {
            // The tribe bean is serialized at click time, so it carries isJoin as changed by
            // joinTribe.
            Intent intent = new Intent(GardaTecDetailActivity.this, GardaTecInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", tribe);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == ResourceIds.iv_release) {
            // Reachable only while the post icon is visible, which initData and joinTribe tie to
            // membership.
            Intent intent = new Intent(GardaTecDetailActivity.this, GardaTecReleaseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", tribe);
            intent.putExtras(bundle);
            intent.putExtra("xqId", xqId);
            startActivity(intent);
        } else if (id == ResourceIds.iv_join) {
            joinTribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it does not stay registered after the
        // activity ends.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }
}
