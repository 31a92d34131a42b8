/*
 * Shows one post passed in as a serializable "bean" extra and lets the user praise or unpraise it,
 * add comments, delete comments and call the poster. onCreate runs initView, which binds the views
 * and creates commentAdapter, before initData, which fills the views from the bean and sets the
 * click listeners. Each network action posts a form, and only on code 200 does it update that same
 * bean in place, refresh the counter views and call sendUpdateBroadcast. Because the bean is
 * changed in place rather than reloaded, later clicks read the counts and praise state left by the
 * previous response.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMainBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.CacheUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import app.adapter2.CommunityImageAdapter;
import app.housing.ui.CommentListAdapter;
import app.dialog.SendMessagePopup;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CrafterDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout itemLayout;
    private TextView itemNameText;
    private TextView itemContentText;
    private RecyclerView imageList;
    private RecyclerView commentList;
    private ImageView chooseIcon;
    private ImageView titleImage;
    private ImageView praiseIcon;
    private TextView housingTypeText;
    private TextView praiseCountText;
    private ImageView discussIcon;
    private ImageView callIcon;
    private TextView nickNameText;
    private TextView dateText;
    /**
     * Post being shown and the single source for its counts and praise state; the network
     * callbacks change it in place.
     */
    private CrafterMainBean bean;
    private CommentListAdapter commentAdapter;
    /**
     * This and secondCommentCountText show the same comment count, and every count change writes
     * both.
     */
    private TextView commentCountText;
    private TextView secondCommentCountText;

    /**
     * Only the post's author may delete comments. The check compares the post's sysJyh with the
     * logged-in username, not with the comment's writer. The parameter hides the field, so the
     * post is reached through this.bean.
     */
    private void deleteCommentItem(CrafterMainBean.CommentBean bean) {
        if (!this.bean.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
            ToastUtil.show(UbiApplication.getAppContext(), "你没有权限删除该评论!");
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        // The comment to remove is identified by its pkId.
        args.put("pkId", String.valueOf(bean.getPkId()));
        args.put("sysJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/comment/remove", args, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = null;
                try {
                    result = new String(bytes, "utf-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<List<CrafterMainBean.CommentBean>> mJBaseBean = gson.fromJson(result, new TypeToken<JBaseBean<List<CrafterMainBean.CommentBean>>>() {
                    }.getType());
                    if (mJBaseBean != null) {
                        if (mJBaseBean.getCode() == 200) {
                            // On code 200 the comment is removed from the adapter and the count is
                            // lowered locally, so 3 becomes 2; the response data is not read.
                            commentAdapter.removeComment(bean);
                            int sumComment = CrafterDetailActivity.this.bean.getSumComment() - 1;
                            CrafterDetailActivity.this.bean.setSumComment(sumComment);
                            commentCountText.setText(sumComment + "");
                            secondCommentCountText.setText(sumComment + "");
                            // Tells receivers of update_mine_page that the post's data changed.
                            sendUpdateBroadcast();
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "网络错误,请稍后重试!");
            }
        });
    }

    /**
     * isPraise is "1" to praise and "2" to cancel. After a 200 response, the local state is flipped
     * from crafter's current isPraise, not from the argument. For example, isPraise 2 with sumPraise
     * 4 becomes 1 with 5.
     */
    private void togglePraiseRequest(String isPraise, CrafterMainBean crafter) {
        HashMap<String, String> args = new HashMap<>();
        args.put("sysJyh", FirstPage.loginBean.getUsername());
        args.put("infoId", String.valueOf(crafter.getId()));
        args.put("isPraise", isPraise);
        args.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/praise/update", args, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    str = new String(bytes, "utf-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<String> mJBaseBean = gson.fromJson(str, new TypeToken<JBaseBean<String>>() {
                    }.getType());
                    if (mJBaseBean != null) {
                        if (mJBaseBean.getCode() == 200) {
                            if (crafter.getIsPraise() != 1) {
                                ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                                crafter.setIsPraise(1);
                                crafter.setSumPraise(crafter.getSumPraise() + 1);
                                praiseCountText.setText(crafter.getSumPraise() + "");
                            } else {
                                ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                                crafter.setIsPraise(2);
                                crafter.setSumPraise(crafter.getSumPraise() - 1);
                                praiseCountText.setText(crafter.getSumPraise() + "");
                            }
                            // The broadcast goes out for both directions of the toggle.
                            sendUpdateBroadcast();
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                // On failure the bean and counter stay as they were, so tapping again sends the
                // same request.
                ToastUtil.show(UbiApplication.getAppContext(), "网络错误,请稍后重试!");
            }
        });
    }

    /**
     * Opens the message popup at the bottom centre, anchored to the item layout. Null or empty
     * text is dropped without a request.
     */
    private void showActionPopup(final CrafterMainBean bean) {
        SendMessagePopup mSendMessagePopup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String message) {
                if (message != null && !message.isEmpty()) {
                    postComment(message, bean);
                }
            }
        });
        mSendMessagePopup.showAtLocation((View) findViewById(ResourceIds.ly_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void postComment(String message, final CrafterMainBean bean) {
        PersonalBean person = (PersonalBean) CacheUtil.getSerializable(this, "personal_key");
        HashMap<String, String> args = new HashMap<>();
        args.put("infoId", String.valueOf(bean.getId()));
        args.put("fromSysJyh", FirstPage.loginBean.getUsername());
        // The sender name falls back to the login username when no cached profile is found under
        // personal_key or its nickname is null or empty.
        if(person == null || person.getNickname() == null || person.getNickname().isEmpty()){
            args.put("fromSysName", FirstPage.loginBean.getUsername());
        }else {
            args.put("fromSysName", person.getNickname());
        }
        args.put("commentInfo", message);
        args.put("gmtCreate",System.currentTimeMillis() + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/comment/save", args, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = null;
                try {
                    result = new String(bytes, "utf-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<List<CrafterMainBean.CommentBean>> mJBaseBean = gson.fromJson(result, new TypeToken<JBaseBean<List<CrafterMainBean.CommentBean>>>() {
                    }.getType());
                    if (mJBaseBean != null) {
                        if (mJBaseBean.getCode() == 200) {
                            // The list returned by the save call goes to the adapter, but the
                            // count is raised locally by one, so 4 becomes 5, rather than taken
                            // from the list's size.
                            commentAdapter.setData(mJBaseBean.getData());
                            int sumComment = bean.getSumComment() + 1;
                            bean.setSumComment(sumComment);
                            commentCountText.setText(sumComment + "");
                            secondCommentCountText.setText(sumComment + "");
                            sendUpdateBroadcast();
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "网络错误,请稍后重试!");
            }
        });

    }

    /**
     * Sends an implicit broadcast with action update_mine_page and no extras; receivers registered
     * for that action decide what to refresh.
     */
    private void sendUpdateBroadcast() {
        // 发送名为update_mine_page的广播
        Intent forcePostNeedUpdateIntent = new Intent();
        forcePostNeedUpdateIntent.setAction("update_mine_page");
        sendBroadcast(forcePostNeedUpdateIntent);
    }

    private void initData() {
        // A bean extra that cannot be cast to CrafterMainBean is caught, shown as a toast, and
        // leaves every view at its layout default with no listeners set.
        try {
            bean = (CrafterMainBean) getIntent().getSerializableExtra("bean");
        } catch (Exception e) {
            ToastUtil.show(UbiApplication.getAppContext(), "数据错误!");
            return;
        }
        // Each text is copied only when non-null, so missing values keep the layout's text.
        if (bean.getTitle() != null) {
            itemNameText.setText(bean.getTitle());
        }
        if (bean.getNickName() != null) {
            nickNameText.setText(bean.getNickName());
        }
        if (bean.getDescDetail() != null) {
            itemContentText.setText(bean.getDescDetail());
        }
        // Types 0 and 1 follow the same label order as the add screen's picker, each with its own
        // background colour. Any other value leaves the type view untouched.
        if (bean.getTypeId() == 0){
            housingTypeText.setText("能工巧匠");
            housingTypeText.setBackgroundColor(Color.parseColor("#F7C75F"));
        }else if (bean.getTypeId() == 1){
            housingTypeText.setText("求助");
            housingTypeText.setBackgroundColor(Color.parseColor("#54B6F7"));
        }
        // The picture string is the comma-joined URL list built by the upload step, so "a,b"
        // yields two cells in a three-column grid. With no pictures the image list gets no
        // adapter.
        if (bean.getPicture() != null && !bean.getPicture().isEmpty()) {
            final GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
            imageList.setLayoutManager(mGridLayoutManager);
            String[] urls = bean.getPicture().split(",");
            CommunityImageAdapter imageAdapter = new CommunityImageAdapter(this);
            imageAdapter.setUrls(urls);
            imageList.setAdapter(imageAdapter);
        }
        if (bean.getGmtCreate() != null) {
            dateText.setText(bean.getGmtCreate());
        }
        if (bean.getHeadImage() != null) {
            Glide.with(this).load(bean.getHeadImage()).into(titleImage);
        }
        // Counts are shown as plain decimal strings.
        praiseCountText.setText(bean.getSumPraise() + "");
        commentCountText.setText(bean.getSumComment() + "");
        secondCommentCountText.setText(bean.getSumComment() + "");

        praiseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "2" to cancel when the post is already praised (isPraise 1) and "1"
                // otherwise. The bean is read at click time, so it reflects the last successful
                // toggle.
                if (bean.getIsPraise() == 1) {
                    togglePraiseRequest("2", bean);
                } else {
                    togglePraiseRequest("1", bean);
                }
            }
        });
        discussIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActionPopup(bean);
            }
        });

        // The first comments come from the bean itself, with no separate request.
        commentAdapter.setData(bean.getComment());
    }

    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("详细信息");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        itemLayout = findViewById(ResourceIds.ly_item);
        itemNameText = findViewById(ResourceIds.tv_item_name);
        itemContentText = findViewById(ResourceIds.tv_item_content);
        imageList = findViewById(ResourceIds.ry_image_item);
        commentList = findViewById(ResourceIds.ry_comment_item);
        chooseIcon = findViewById(ResourceIds.iv_choose);
        titleImage = findViewById(ResourceIds.iv_title_img_view);
        praiseIcon = findViewById(ResourceIds.iv_make_like);
        praiseCountText = findViewById(ResourceIds.tv_make_like_count);
        discussIcon = findViewById(ResourceIds.iv_goto_discuss);
        callIcon = findViewById(ResourceIds.iv_call_icon);
        nickNameText = findViewById(ResourceIds.tv_title_name);
        dateText = findViewById(ResourceIds.tv_date_time);
        commentCountText = findViewById(ResourceIds.iv_comment_count);
        secondCommentCountText = findViewById(ResourceIds.iv_second_comment_count);
        housingTypeText = findViewById(ResourceIds.tv_housing_type);

        callIcon.setOnClickListener(this);

        // Comments are laid out as a vertical list.
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        commentList.setLayoutManager(mLinearLayoutManager);
        // Tapping a comment goes straight to deleteCommentItem, which applies the author check.
        commentAdapter = new CommentListAdapter(this, new CommentListAdapter.CommentActionListener() {
            @Override
            public void onItemClick(CrafterMainBean.CommentBean bean) {
                deleteCommentItem(bean);
            }
        });
        commentList.setAdapter(commentAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.iv_call_icon) {
            // Opens the phone screen with the poster's sysJyh as the number to call.
            Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", bean.getSysJyh());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView's lookups run.
        setContentView(LayoutRes.activity_crafter_detail);

        initView();

        initData();
    }
}
