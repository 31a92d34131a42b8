/*
 * Shows one community post, passed in as a serialized bean, with its pictures, like count and
 * comments. The user can like or unlike it and add comments, and the post's author can delete
 * comments by long press. onCreate reads the bean from the "data" extra before initView fills the
 * views from it. initData builds the comment list afterwards because it needs the list view set
 * up. Each server action updates dynamicBean and the matching count view only after a 200 reply,
 * then sends the "update_mine_page" broadcast.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.CommentAdapter;
import app.adapter2.CommunityImageAdapter;
import app.dialog.SendMessagePopup;
import res.R;
import toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.view.SwipeItemLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.CommunityDynamicBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class CommunityDynamicDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView commentList;
    private CommentAdapter commentAdapter;
    private CircleImageView headImage;
    private TextView nicknameView;
    private TextView timeView;
    private TextView contentView;
    private ImageView moreIcon;
    private ImageView praiseIcon;
    private ImageView favoriteIcon;
    private ImageView discussIcon;
    private TextView praiseCountView;
    private TextView commentCountView;
    private RecyclerView imageList;
    /**
     * The post being shown. Its like state, like count and comment count are changed in place as
     * actions succeed, so later toggles and counts start from the updated values.
     */
    private CommunityDynamicBean dynamicBean;
    /**
     * Current user's profile, read from preferences under "personal_key"; saveComment takes the
     * nickname from it.
     */
    private PersonalBean personalInfo;

    /**
     * Deletes one comment by its id, on behalf of the logged-in user.
     */
    private void deleteComment(CommunityDynamicBean.commentBean bean) {
        RequestParams params = new RequestParams();
        params.put("pkId", String.valueOf(bean.getId()));
        params.put("sysJyh", FirstPage.loginBean.getUsername());

        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.server.example/intellmanagerV3.0/app/cd/comment/remove", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only hides the loading view; the comment stays in the list and
                // no message is shown.
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    str = new String(bytes, "UTF-8");
                } catch (Exception e) {

                }
                AppUtils.dismissLoading();


                JBaseBean<List<CommunityDynamicBean.commentBean>> result = new Gson().fromJson(str,
                        new TypeToken<JBaseBean<List<CommunityDynamicBean.commentBean>>>() {
                        }.getType());
                // The list changes only on a 200 reply. The count is lowered by one from the
                // bean's stored value rather than recounted from the adapter; for example, 5
                // becomes 4.
                if (result != null) {
                    if (result.getCode() == 200) {
                        commentAdapter.removeComment(bean);
                        int count = dynamicBean.getSumComment();
                        dynamicBean.setSumComment(count - 1);
                        commentCountView.setText((count - 1) + "");

                        sendUpdateBroadcast();
                    }
                }
            }
        });
    }

    /**
     * isPraise "1" means the user already likes the post. The request asks for "2" to remove the
     * like or "1" to add it, and the local state stays unchanged until the reply arrives.
     */
    private void togglePraise() {
        RequestParams params = new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("infoId", String.valueOf(dynamicBean.getId()));
        if (dynamicBean.getIsPraise().equals("1")) {
            params.put("isPraise", "2");
        } else {
            params.put("isPraise", "1");
        }
        params.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.server.example/intellmanagerV3.0/app/cd/praise/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    str = new String(bytes, "UTF-8");
                } catch (Exception e) {

                }
                AppUtils.dismissLoading();


                JBaseBean<String> result = new Gson().fromJson(str,
                        new TypeToken<JBaseBean<String>>() {
                        }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        // Branches on the same unchanged isPraise the request used, so the local
                        // flip matches what was sent. For example, a liked post with 4 likes
                        // becomes "2" with 3 likes and shows the icon used for not liked.
                        if (dynamicBean.getIsPraise().equals("1")) {
                            ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                            dynamicBean.setIsPraise("2");
                            dynamicBean.setSumPraise(dynamicBean.getSumPraise() - 1);
                            praiseCountView.setText(dynamicBean.getSumPraise() + "");
                            praiseIcon.setImageResource(R.drawable.jy_dongtai_dt_sy_11);
                        } else {
                            ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                            dynamicBean.setIsPraise("1");
                            dynamicBean.setSumPraise(dynamicBean.getSumPraise() + 1);
                            praiseCountView.setText(dynamicBean.getSumPraise() + "");
                            praiseIcon.setImageResource(R.drawable.jy_dongtai_dt_sy_111);
                        }

                        sendUpdateBroadcast();
                    }
                }
            }
        });
    }


    /**
     * Builds the comment adapter from the bean's comments. A long press deletes a comment at once,
     * but only when the post's sysJyh equals the logged-in username, so only the post's author can
     * remove comments.
     */
    private void initComments() {
        List<CommunityDynamicBean.commentBean> commentBeans = dynamicBean.getComment();

        commentAdapter = new CommentAdapter(this, new CommentAdapter.OnCommentLongClickListener() {
            @Override
            public void onLongClick(CommunityDynamicBean.commentBean itembean) {
                if (dynamicBean.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
                    deleteComment(itembean);
                }
            }
        });
        commentAdapter.setComments(commentBeans);
        commentList.setAdapter(commentAdapter);
    }

    /**
     * Shows the input popup anchored at the bottom over the comment list view. Null or empty text
     * is ignored, and anything else is saved as a comment.
     */
    private void showCommentPopup() {
        new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String eidtText) {
                if (eidtText != null && !eidtText.isEmpty()) {
                    saveComment(eidtText);
                }
            }
        }).showAtLocation((View) findViewById(R.id.ry_community_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts a new comment with the sender's username, the nickname from personalInfo and the
     * current time in epoch milliseconds.
     */
    private void saveComment(String comment) {
        RequestParams params = new RequestParams();
        params.put("infoId", String.valueOf(dynamicBean.getId()));
        params.put("fromSysJyh", FirstPage.loginBean.getUsername());
        params.put("fromSysName", personalInfo.getNickname());
        params.put("commentInfo", comment);
        params.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.server.example/intellmanagerV3.0/app/cd/comment/save", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.show(UbiApplication.getAppContext(), "评论失败!");
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    str = new String(bytes, "UTF-8");
                } catch (Exception e) {

                }
                AppUtils.dismissLoading();


                JBaseBean<List<CommunityDynamicBean.commentBean>> result = new Gson().fromJson(str,
                        new TypeToken<JBaseBean<List<CommunityDynamicBean.commentBean>>>() {
                        }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        // The reply's data replaces the whole comment list, so the new comment
                        // appears in server order. The count still rises by one from the bean's
                        // own value; for example, 3 becomes 4.
                        commentAdapter.setComments(result.getData());
                        int count = dynamicBean.getSumComment();
                        dynamicBean.setSumComment(count + 1);
                        commentCountView.setText((count + 1) + "");

                        sendUpdateBroadcast();
                    }
                }

            }
        });
    }

    /**
     * Sent after each successful like, comment or delete; a receiver must register for this action
     * string to hear it.
     */
    private void sendUpdateBroadcast() {
        Intent it = new Intent();
        it.setAction("update_mine_page");
        sendBroadcast(it);
    }

    private void initData() {
        // Runs after initView, because initComments sets the adapter on commentList, which
        // initView looks up.
        initComments();
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(R.id.head_back);
        headBacktext = (TextView) findViewById(R.id.head_backtext);
        headTitle = (TextView) findViewById(R.id.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("动态详情");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // imageList holds the picture grid, and textView14 and textView15 show the like and
        // comment counts.
        imageList = findViewById(R.id.linearLayout2);
        headImage = findViewById(R.id.item_head);
        moreIcon = findViewById(R.id.imageView12);
        praiseIcon = findViewById(R.id.imageView19);
        favoriteIcon = findViewById(R.id.imageView20);
        discussIcon = findViewById(R.id.iv_goto_discuss);
        nicknameView = findViewById(R.id.item_from_name);
        timeView = findViewById(R.id.item_time);
        contentView = findViewById(R.id.item_content);
        praiseCountView = findViewById(R.id.textView14);
        commentCountView = findViewById(R.id.textView15);

        praiseIcon.setOnClickListener(this);
        discussIcon.setOnClickListener(this);

        commentList = findViewById(R.id.ry_community_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentList.setLayoutManager(layoutManager);
        // Lets comment rows be swiped open by touch.
        commentList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        if (dynamicBean != null) {
            nicknameView.setText(dynamicBean.getNickName());
            // gmtCreate is held as epoch milliseconds in text and shown as a relative time.
            timeView.setText(TimeUtil.formatTimeAgo(Long.parseLong(dynamicBean.getGmtCreate())));
            contentView.setText(dynamicBean.getDescDetail());
            praiseCountView.setText(dynamicBean.getSumPraise() + "");
            commentCountView.setText(dynamicBean.getSumComment() + "");
            if (dynamicBean.getIsPraise().equals("1")) {
                praiseIcon.setImageResource(R.drawable.jy_dongtai_dt_sy_111);
            } else {
                praiseIcon.setImageResource(R.drawable.jy_dongtai_dt_sy_11);
            }
            // The profile is loaded only together with a present bean.
            personalInfo = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
            Glide.with(this).load(dynamicBean.getHeadImage()).into(headImage);
        }

        // Pictures arrive as one comma-separated URL string, shown three per row; for example,
        // "a.jpg,b.jpg" gives two cells.
        if (dynamicBean.getPrcture() != null && !dynamicBean.getPrcture().isEmpty()) {
            GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
            imageList.setLayoutManager(layoutManager1);
            String[] urls = dynamicBean.getPrcture().split(",");
            CommunityImageAdapter adapter = new CommunityImageAdapter(this);
            adapter.setUrls(urls);
            imageList.setAdapter(adapter);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The comment icon opens the input popup, and the like icon toggles the like.
        if (id == R.id.iv_goto_discuss) {
            this.showCommentPopup();
        } else if (id == R.id.imageView19) {
            this.togglePraise();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_dynamic_detail);
        // A failed cast is caught and leaves dynamicBean null.
        try {
            dynamicBean = (CommunityDynamicBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
        }
        initView();
        initData();
    }
}
