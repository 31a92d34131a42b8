/*
 * Shows one post passed in as a serialized bean and lets the viewer like or unlike it, add
 * comments, delete comments and call the poster. onCreate runs initView before initData, because
 * initData writes into the views and the comment adapter that initView creates. Each action posts
 * to the server behind a loading indicator. Only on a reply with code 200 does it update the
 * postBean counters and their text views, then send "update_mine_page" so a listening post list
 * reloads. postBean is changed in place, so counts stay consistent across repeated actions on the
 * same screen.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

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
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecDetailBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.gardatec.CommentAdapter;
import app.adapter2.CommunityImageAdapter;
import app.dialog.SendMessagePopup;
import toast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.http.HttpHelper;

import java.lang.reflect.Type;
import java.util.List;

public class GardaTecPostsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "bean" extra in initData; the like and comment handlers change its praise and
     * comment counts in place.
     */
    private GardaTecDetailBean postBean;

    /**
     * From the "isJoin" extra, defaulting to 0. A value of 0 hides the call and comment buttons;
     * any other value leaves them shown.
     */
    private int joinFlag;

    private LinearLayout itemLayout;

    private RecyclerView imageRecycler;

    private RecyclerView commentRecycler;

    private TextView titleView;

    private TextView typeView;

    private TextView contentView;

    private ImageView chooseIcon;

    private ImageView titleImage;

    private ImageView likeButton;

    private TextView likeCountView;

    private ImageView discussButton;

    private ImageView callIcon;

    private CommentAdapter commentAdapter;

    private TextView nameView;

    private TextView dateView;

    /**
     * Shows the same comment total as secondCommentCountView; every path that sets one sets the
     * other.
     */
    private TextView commentCountView;

    private TextView secondCommentCountView;

    /**
     * Only the post's author may delete comments. When the logged-in username differs from the
     * post's sysJyh, a toast is shown and no request is sent. On code 200 the comment leaves the
     * adapter and the total drops by one, so 4 becomes 3 in both count views; failures only hide
     * the loading indicator.
     */
    private void deleteComment(GardaTecDetailBean.CommentBean commentBean) {
        if (!postBean.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
            ToastUtil.show(UbiApplication.getAppContext(), "你没有权限删除该评论!");
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("pkId", String.valueOf(commentBean.getPkId()));
        requestParams.put("sysJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(this);

        HttpHelper.postWithParams("https://www.tribe-service.example/intellmanagerV3.0/app/post/comment/remove", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonString = null;

                try {
                    jsonString = new String(bytes, "UTF-8");
                } catch (Exception e) {

                }

                AppUtils.dismissLoading();

                Gson gson = new Gson();

                Type type = new TypeToken<JBaseBean<List<GardaTecDetailBean.CommentBean>>>() {
                }.getType();

                JBaseBean<List<GardaTecDetailBean.CommentBean>> retData = gson.fromJson(jsonString, type);

                if (retData != null && retData.getCode() == 200) {
                    commentAdapter.removeComment(commentBean);
                    int sum = postBean.getSumComment() - 1;
                    postBean.setSumComment(sum);
                    commentCountView.setText(sum + "");
                    secondCommentCountView.setText(sum + "");
                    sendUpdateBroadcast();
                }
            }
        });
    }

    /**
     * Sends the requested state, "1" to like or "2" to cancel as chosen by the like button, along
     * with the current time in milliseconds. On code 200 the local state is flipped from the
     * bean's previous isPraise, not from the argument. A bean not at 1 becomes 1 with one more
     * like, so 5 becomes 6; a bean at 1 becomes 2 with one fewer.
     */
    private void praise(String isPraise, GardaTecDetailBean detailBean) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("sysJyh", FirstPage.loginBean.getUsername());
        requestParams.put("infoId", String.valueOf(detailBean.getId()));
        requestParams.put("isPraise", isPraise);
        requestParams.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(this);

        HttpHelper.postWithParams("https://www.tribe-service.example/intellmanagerV3.0/app/post/praise/update", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonString = null;

                try {
                    jsonString = new String(bytes, "UTF-8");
                } catch (Exception e) {

                }

                AppUtils.dismissLoading();

                Gson gson = new Gson();

                Type type = new TypeToken<JBaseBean<List<GardaTecDetailBean>>>() {
                }.getType();

                JBaseBean<List<GardaTecDetailBean>> retData = gson.fromJson(jsonString, type);

                if (retData != null && retData.getCode() == 200) {
                    // Any value other than 1 counts as not liked, so both 0 and 2 lead to a like
                    // here.
                    if (detailBean.getIsPraise() != 1) {
                        ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                        detailBean.setIsPraise(1);
                        detailBean.setSumPraise(detailBean.getSumPraise() + 1);
                        likeCountView.setText(detailBean.getSumPraise() + "");
                    } else {
                        ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                        detailBean.setIsPraise(2);
                        detailBean.setSumPraise(detailBean.getSumPraise() - 1);
                        likeCountView.setText(detailBean.getSumPraise() + "");
                    }
                    //通知更新页面
                    sendUpdateBroadcast();
                }
            }
        });
    }

    /**
     * Opens the text entry popup anchored at the bottom of the item layout. Null or empty text is
     * dropped without a request.
     */
    private void showCommentDialog(final GardaTecDetailBean detailBean) {
        //发布评论
        SendMessagePopup.MessageSendListener listener = new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String text) {
                if (text == null || text.isEmpty()) return;
                sendComment(text, detailBean);
            }
        };

        SendMessagePopup sendMessagePopup = new SendMessagePopup(this, listener);
        sendMessagePopup.showAtLocation((View) findViewById(ResourceIds.ly_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * On code 200, the comment list is replaced by the list the server returns rather than
     * appended locally. The post's comment total then goes up by one in both count views, so 3
     * becomes 4.
     */
    private void sendComment(String text, GardaTecDetailBean item) {
        // The sender name comes from the stored personal profile. Without a profile, the
        // logged-in user's name is sent instead.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        RequestParams requestParams = new RequestParams();
        requestParams.put("infoId", String.valueOf(item.getId()));
        requestParams.put("fromSysJyh", FirstPage.loginBean.getUsername());
        if (personalBean != null) {
            requestParams.put("fromSysName", personalBean.getNickname());
        } else {
            requestParams.put("fromSysName", FirstPage.loginBean.getUsername());
        }
        requestParams.put("commentInfo", text);
        requestParams.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(this);

        HttpHelper.postWithParams("https://www.tribe-service.example/intellmanagerV3.0/app/post/comment/save", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonString = null;

                try {
                    jsonString = new String(bytes, "UTF-8");
                } catch (Exception e) {

                }

                AppUtils.dismissLoading();

                Gson gson = new Gson();

                Type type = new TypeToken<JBaseBean<List<GardaTecDetailBean.CommentBean>>>() {
                }.getType();

                JBaseBean<List<GardaTecDetailBean.CommentBean>> retData = gson.fromJson(jsonString, type);

                if (retData != null && retData.getCode() == 200) {
                    commentAdapter.setData(retData.getData());
                    int sum = item.getSumComment() + 1;
                    item.setSumComment(sum);
                    commentCountView.setText(sum + "");
                    secondCommentCountView.setText(sum + "");
                    sendUpdateBroadcast();
                }
            }
        });
    }

    /**
     * Tells any registered list screen, such as the my-posts list, to reload from the server.
     */
    private void sendUpdateBroadcast() {
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("update_mine_page");
        sendBroadcast(intentBroadcast);
    }

    /**
     * If reading the extras throws, a toast is shown and nothing is filled in. Text fields that
     * are null in the bean keep whatever the layout provides.
     */
    private void initData() {
        try {
            postBean = (GardaTecDetailBean) getIntent().getSerializableExtra("bean");

            joinFlag = getIntent().getIntExtra("isJoin", 0);
        } catch (Exception e) {
            ToastUtil.show(UbiApplication.getAppContext(), "数据错误!");
            return;
        }

        if (postBean.getTitle() != null) {
            titleView.setText(postBean.getTitle());
        }

        if (postBean.getNickName() != null) {
            nameView.setText(postBean.getNickName());
        }

        if (postBean.getDescDetail() != null) {
            contentView.setText(postBean.getDescDetail());
        }

        // Only type ids 0 and 1 set a label and background color; any other id leaves the tag view
        // as laid out.
        if (postBean.getTypeId() == 0) {
            typeView.setText("活动");
            typeView.setBackgroundColor(Color.parseColor("#F7C75F"));
        } else if (postBean.getTypeId() == 1) {
            typeView.setText("讨论");
            typeView.setBackgroundColor(Color.parseColor("#54B6F7"));
        }

        // The picture field holds image URLs separated by commas, shown three per row. For
        // "a,b,c,d" the grid has two rows, the second holding one image.
        if (postBean.getPicture() != null && !postBean.getPicture().isEmpty()) {
            //添加图片
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

            imageRecycler.setLayoutManager(gridLayoutManager);

            String[] urls = postBean.getPicture().split(",");
            CommunityImageAdapter communityImageAdapter = new CommunityImageAdapter(this);
            communityImageAdapter.setUrls(urls);
            imageRecycler.setAdapter(communityImageAdapter);
        }

        if (postBean.getGmtCreate() != null) {
            dateView.setText(postBean.getGmtCreate());
        }

        if (postBean.getHeadImage() != null) {
            Glide.with(this).load(postBean.getHeadImage()).into(titleImage);
        }


        likeCountView.setText(postBean.getSumPraise() + "");
        commentCountView.setText(postBean.getSumComment() + "");
        secondCommentCountView.setText(postBean.getSumComment() + "");

        //点赞
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice follows the bean's current state, which praise updates after each
                // success, so repeated taps alternate between like and unlike.
                if (postBean.getIsPraise() == 1) {
                    //取消点赞
                    praise("2", postBean);
                } else {
                    //点赞
                    praise("1", postBean);
                }
            }
        });

        //评论
        discussButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog(postBean);
            }
        });

        if (joinFlag == 0) {
            callIcon.setVisibility(View.GONE);
            discussButton.setVisibility(View.GONE);
        }

        // Seeds the comment list from the comments embedded in the passed bean; no separate fetch
        // is made.
        commentAdapter.setData(postBean.getComment());
    }

    /**
     * Must run before initData, because it looks up every view that initData writes and creates
     * commentAdapter.
     */
    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("详细信息");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        itemLayout = (LinearLayout) findViewById(ResourceIds.ly_item);
        titleView = (TextView) findViewById(ResourceIds.tv_item_name);
        contentView = (TextView) findViewById(ResourceIds.tv_item_content);
        imageRecycler = (RecyclerView) findViewById(ResourceIds.ry_image_item);
        commentRecycler = (RecyclerView) findViewById(ResourceIds.ry_comment_item);
        chooseIcon = (ImageView) findViewById(ResourceIds.iv_choose);
        titleImage = (ImageView) findViewById(ResourceIds.iv_title_img_view);

        likeButton = (ImageView) findViewById(ResourceIds.iv_make_like);
        likeCountView = (TextView) findViewById(ResourceIds.tv_make_like_count);
        discussButton = (ImageView) findViewById(ResourceIds.iv_goto_discuss);
        callIcon = (ImageView) findViewById(ResourceIds.iv_call_icon);
        nameView = (TextView) findViewById(ResourceIds.tv_title_name);
        dateView = (TextView) findViewById(ResourceIds.tv_date_time);
        commentCountView = (TextView) findViewById(ResourceIds.iv_comment_count);
        secondCommentCountView = (TextView) findViewById(ResourceIds.iv_second_comment_count);
        typeView = (TextView) findViewById(ResourceIds.tv_housing_type);
        callIcon.setOnClickListener(this);

        //评论
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        commentRecycler.setLayoutManager(linearLayoutManager);
        // Clicking a comment goes straight to deleteComment, which applies the author check.
        commentAdapter = new CommentAdapter(this, new CommentAdapter.CommentDeleteListener() {
            @Override
            public void onItemClick(GardaTecDetailBean.CommentBean comment) {
                deleteComment(comment);
            }
        });
        commentRecycler.setAdapter(commentAdapter);
    }

    /**
     * The call icon opens the phone screen with the poster's sysJyh as the number to call. The
     * icon is hidden when joinFlag is 0.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.iv_call_icon) {
            Intent callIntent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            callIntent.putExtra("callNum", postBean.getSysJyh());
            startActivity(callIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_interest_tribe_posts_detail);

        initView();

        initData();
    }

}
