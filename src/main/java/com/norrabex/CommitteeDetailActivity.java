/*
 * Shows one committee received as a serialized GardaTecBean, with its header details and a list of
 * its posts. From here the user can join the committee, comment on posts, like or unlike them, and
 * open the post, info and release screens. initView reads the "bean" and "xqId" extras before
 * initData calls loadComments, which needs the bean's id. The bean's isJoin flag decides which of
 * the join and release buttons shows and whether commenting is allowed. joinCommittee sets that
 * flag and broadcasts "update_mine_page", which this screen and the list screen both listen for.
 * Requests dismiss the loading indicator on both a result and an error.
 */
package com.norrabex;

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
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.CommitteeDetailBean;
import com.taltezo.CommitteeInfoActivity;
import com.taltezo.CommitteePostsDetailActivity;
import com.taltezo.CommitteeReleaseActivity;

import app.adapter4.CommitteeDetailAdapter;
import app.dialog.SendMessagePopup;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.MipmapIds;
import toast.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class CommitteeDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImage, releaseImage, joinImage;
    private TextView titleName, houseNameText, memberCountText;
    private RecyclerView postsList;
    private CommitteeDetailAdapter adapter;
    /**
     * Committee passed in by the list screen. It supplies the id, isJoin and member count, and
     * joinCommittee updates its isJoin.
     */
    private GardaTecBean bean;
    /**
     * Optional. loadComments adds it to the request only when it is non-null.
     */
    private String xqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_interest_tribe_detail);

        // initView must run before initData because loadComments reads bean and xqId, which
        // initView takes from the intent.
        initHeader();
        initView();
        initData();
        registerUpdateReceiver();
    }

    /**
     * Reloads the posts on "update_mine_page". This includes the broadcast joinCommittee sends
     * from this same screen.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mine_page")) {
                loadComments();
            }
        }
    };

    /**
     *  注册页面刷新广播
     */
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_mine_page");
        registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Uses a fixed page title, keeps the right icon hidden and makes the back area finish the
     * activity.
     */
    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.app_message);
        headRighimg.setVisibility(View.GONE);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("业委会详情");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds the header views and the posts list, then fills the committee details from the intent
     * extras.
     */
    private void initView() {
        headImage = (ImageView) findViewById(ResourceIds.iv_head_img);
        joinImage = (ImageView) findViewById(ResourceIds.iv_join);
        releaseImage = (ImageView) findViewById(ResourceIds.iv_release);
        titleName = (TextView) findViewById(ResourceIds.tv_title_name);
        houseNameText = (TextView) findViewById(ResourceIds.tv_ps_name);
        memberCountText = (TextView) findViewById(ResourceIds.tv_number_count);
        postsList = (RecyclerView) findViewById(ResourceIds.ry_posts_list);

        headImage.setOnClickListener(this);
        releaseImage.setOnClickListener(this);
        joinImage.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        postsList.setLayoutManager(layoutManager);
        setupAdapter();

        // Both extras come from CommitteeActivity. If bean is null, the detail views keep their
        // layout defaults.
        Intent intent = getIntent();
        bean = (GardaTecBean) intent.getSerializableExtra("bean");
        xqId = intent.getStringExtra("xqId");
        if (bean != null) {
            if (bean.getHeadImage() != null) {
                Glide.with(this)
                        .load(bean.getHeadImage())
                        .into(headImage);
            }
            if (bean.getItName() != null) {
                titleName.setText(bean.getItName());
            }
            if (bean.getHouseName() != null) {
                houseNameText.setText(bean.getHouseName());
            }
            memberCountText.setText(bean.getMemberNum() + "");
            // isJoin 0 hides the release button and any other value hides the join button. For
            // example, isJoin 1 leaves only release visible.
            if (bean.getIsJoin() == 0) {
                //还没加入
                releaseImage.setVisibility(View.GONE);
            } else {
                //已经加入
                joinImage.setVisibility(View.GONE);
            }
        }
    }

    private void setupAdapter() {
        // The callbacks receive the tapped post as a parameter named bean, so the committee is
        // reached through CommitteeDetailActivity.this.bean.
        adapter = new CommitteeDetailAdapter(CommitteeDetailActivity.this, new CommitteeDetailAdapter.CommitteeActionListener() {
            @Override
            public void comment(CommitteeDetailBean bean, int position) {
                // Commenting is allowed only when the committee's isJoin is exactly 1; otherwise a
                // prompt asks the user to join first.
                if (CommitteeDetailActivity.this.bean.getIsJoin() == 1) {
                    showCommentMenu(bean);
                } else {
                    ToastUtil.show(UbiApplication.getAppContext(), "请先加入业委会!");
                }
            }

            @Override
            public void addLike(CommitteeDetailBean bean, int position) {
                // Toggles the like. A post with isPraise 1 sends "2" to unlike it, and any other
                // value, such as 0 or 2, sends "1" to like it.
                if (bean.getIsPraise() == 1) {
                    sendPraise("2", bean, position);
                } else {
                    sendPraise("1", bean, position);
                }
            }

            @Override
            public void modifyItem(CommitteeDetailBean bean, int position) {

            }

            @Override
            public void delItem(CommitteeDetailBean bean, int position) {

            }

            @Override
            public void onDetailClick(CommitteeDetailBean bean, int position) {
                Intent intent = new Intent(CommitteeDetailActivity.this, CommitteePostsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                // Passes the committee's membership flag so the post screen can apply the same
                // join check.
                intent.putExtra("isJoin", CommitteeDetailActivity.this.bean.getIsJoin());
                startActivity(intent);
            }
        });
        postsList.setAdapter(adapter);
    }

    private void initData() {
        loadComments();
    }

    /**
     * Requests the committee's posts using its id, the username, type "0" and xqId when present.
     */
    private void loadComments() {
        JSONObject params = new JSONObject();
        try {
            if (xqId != null)
                params.put("xqId", xqId);
            params.put("sysJyh", FirstPage.loginBean.getUsername());
            params.put("type", "0");
            params.put("id", bean.getId() + "");
        } catch (Exception e) {
        }

        String url = "https://api.example/intellmanagerV3.0/app/owner/committee/listAll";
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody(url, params.toString(), new BaseServer.MyObserver<JBaseBean<List<CommitteeDetailBean>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<List<CommitteeDetailBean>> result) {
                AppUtils.dismissLoading();
                if (result != null && result.getCode() == 200) {
                    // A null or empty list leaves the rows already shown, so a committee with no
                    // posts keeps any earlier rows.
                    if (result.getData() != null && result.getData().size() > 0) {
                        adapter.setData(result.getData());
                    }
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * Shows a send-message popup at the bottom of the root view. Only a non-empty message is
     * posted as a comment on the given post.
     */
    private void showCommentMenu(CommitteeDetailBean bean) {
        SendMessagePopup sendMessagePopup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String msg) {
                if (msg != null && !msg.isEmpty()) {
                    sendComment(msg, bean);
                }
            }
        });
        //显示窗口
        sendMessagePopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Takes the sender name from the profile saved under "personal_key", or falls back to the post
     * author's nickname when none is saved. The post author becomes the recipient, and gmtCreate
     * is the device time in milliseconds as a string.
     */
    private void sendComment(String msg, CommitteeDetailBean item) {
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        JSONObject params = new JSONObject();
        try {
            params.put("infoId", String.valueOf(item.getId()));
            params.put("fromSysJyh", FirstPage.loginBean.getUsername());
            if (personalBean != null) {
                params.put("fromSysName", personalBean.getNickname());
            } else {
                params.put("fromSysName", item.getNickName());
            }
            params.put("commentInfo", msg);
            params.put("toSysJyh", item.getSysJyh());
            params.put("toSysName", item.getNickName());
            params.put("gmtCreate", System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/owner/committee/save", params.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean result) {
                AppUtils.dismissLoading();
                // On code 200 the whole post list reloads to show the new comment.
                if (result != null && result.getCode() == 200) {
                    loadComments();
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * Sends the same join request as the list screen. Only code 200 changes state; other codes
     * show a failure toast.
     */
    private void joinCommittee() {
        JSONObject params = new JSONObject();
        try {
            params.put("id", bean.getId() + "");
            params.put("isOpen", "1");
            params.put("sysJyh", FirstPage.loginBean.getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/owner/committee/add", params.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<Object> result) {
                AppUtils.dismissLoading();
                if (result != null && result.getCode() == 200) {
                    // Swaps the join button for the release button and sets isJoin to 1, which
                    // opens up commenting.
                    joinImage.setVisibility(View.GONE);
                    releaseImage.setVisibility(View.VISIBLE);
                    ToastUtil.show(UbiApplication.getAppContext(), "成功加入业委会!");
                    bean.setIsJoin(1);
                    // Shows one more than the member count the bean arrived with, without changing
                    // the bean. For example, 5 becomes 6.
                    memberCountText.setText((bean.getMemberNum() + 1) + "");
                    // Tells the list screen, and this screen's own receiver, to reload.
                    Intent intent = new Intent();
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);
                } else {
                    ToastUtil.show(UbiApplication.getAppContext(), "加入业委会失败!");
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     *  点赞或取消点赞
     */
    private void sendPraise(String isPrise, CommitteeDetailBean bean, int position) {
        JSONObject params = new JSONObject();
        try {
            params.put("sysJyh", FirstPage.loginBean.getUsername());
            params.put("infoId", String.valueOf(bean.getId()));
            params.put("isPraise", isPrise);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/owner/committee/update", params.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<Object> result) {
                AppUtils.dismissLoading();
                if (result != null && result.getCode() == 200) {
                    if (isPrise.equals("1")) {
                        ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                        bean.setIsPraise(1);
                        adapter.updateLikeCount(bean, position);
                    } else {
                        ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                        bean.setIsPraise(2);
                        adapter.updateLikeCount(bean, position);
                    }
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * The head image opens the info screen and the release button opens the release screen, both
     * with the committee bean; release also passes xqId. The join button starts the join request.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == ResourceIds.iv_head_img) {
            intent = new Intent(CommitteeDetailActivity.this, CommitteeInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == ResourceIds.iv_release) {
            intent = new Intent(CommitteeDetailActivity.this, CommitteeReleaseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            intent.putExtras(bundle);
            intent.putExtra("xqId", xqId);
            startActivity(intent);
        } else if (id == ResourceIds.iv_join) {
            joinCommittee();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate when the activity is destroyed.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }
}
