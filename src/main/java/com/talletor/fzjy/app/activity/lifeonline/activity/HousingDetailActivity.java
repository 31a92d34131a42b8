/*
 * Shows one housing rent or sale post, received as a serialized bean under the Intent extra
 * "data", and lets the user like or unlike it, add comments, delete comments and open a call
 * screen for the poster. onCreate must run initView before initData, because initData fills the
 * views and the comment adapter that initView creates. Each network action posts a form map
 * carrying the logged-in username, shows a loading indicator, and parses the reply as a JBaseBean.
 * Only a reply code of 200 changes the shared housing bean and the count views in place.
 * sendMinePageUpdate then tells other screens that the data changed.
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

import app.adapter2.CommunityImageAdapter;
import app.dialog.SendMessagePopup;
import app.event.RefreshEvent;
import app.event.RxBus;
import app.housing.ui.HousingDetailAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import toast.ToastUtil;

import com.bumptech.glide.Glide;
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
import com.talletor.util.TimeUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//房屋租售详情
public class HousingDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout itemLayout;
    private TextView itemName;
    private TextView itemContent;
    private RecyclerView imageList;
    private RecyclerView commentList;

    private ImageView chooseIcon;
    private ImageView titleImage;
    private ImageView likeButton;
    private TextView likeCountView;

    private ImageView discussButton;
    private ImageView callIcon;
    private TextView titleName;
    private TextView dateTimeView;
    private TextView commentCountView;
    private TextView secondCommentCountView;
    private TextView housingTypeView;

    /**
     * The post on screen, set once in initData. The praise and comment callbacks change its counts
     * in place, so the bean and the views stay in step.
     */
    private HousingMainBean housing;
    /**
     * Created in initView before initData fills it. Its delete callback leads to
     * requestRemoveComment.
     */
    private HousingDetailAdapter commentAdapter;

    /**
     * Posts the comment id and the current username. On success it removes that comment from the
     * adapter and lowers the post's comment count by one; for example, 5 becomes 4 in both count
     * views.
     */
    private void requestRemoveComment(HousingMainBean.CommentBean comment) {

        Map<String, String> params = new HashMap<>();
        params.put("pkId", String.valueOf(comment.getId()));
        params.put("sysJyh", FirstPage.loginBean.getUsername());

        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback(
                "https://www.service.example/intellmanagerV3.0/app/pm/house/sell/comment/remove",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {
                            String result = new String(responseBody, "UTF-8");
                            // The loading indicator is closed before the reply code is checked, so
                            // it also closes when the code is not 200.
                            AppUtils.dismissLoading();
                            Gson gson = new Gson();
                            Type type = new TypeToken<JBaseBean<Object>>() {
                            }.getType();
                            JBaseBean<Object> dataObj = gson.fromJson(result, type);
                            // Any code other than 200 leaves the list and the counts untouched and
                            // shows no message.
                            if (null != dataObj && dataObj.getCode() == 200) {
                                commentAdapter.removeComment(comment);

                                // The new count comes from the bean's stored total, not from the
                                // adapter's item count.
                                int num = housing.getSumComment() - 1;
                                housing.setSumComment(num);
                                commentCountView.setText("" + num);
                                secondCommentCountView.setText("" + num);
                                sendMinePageUpdate();

                            }

                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(), "删除评论失败!");
                    }
                });

    }

    /**
     * isPraise is "1" to like or "2" to unlike, as chosen by the like button listener. For
     * example, with sumPraise 7 and isPraise 2, a click sends "1". On success the bean becomes
     * isPraise 1 and the view shows 8.
     */
    private void requestPraise(String isPraise, final HousingMainBean housing) {

        Map<String, String> params = new HashMap<>();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("infoId", String.valueOf(housing.getId()));
        params.put("isPraise", isPraise);
        // The client clock in epoch milliseconds at the moment of the request.
        params.put("gmtCreate", "" + System.currentTimeMillis());

        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback(
                "https://www.service.example/intellmanagerV3.0/app//pm/house/sell/praise/update",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {

                            String josnStr = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            Gson gson = new Gson();
                            Type type = new TypeToken<JBaseBean<Object>>() {
                            }.getType();
                            JBaseBean<Object> dataObj = gson.fromJson(josnStr, type);

                            if (null != dataObj && dataObj.getCode() == 200) {
                                // The branch is keyed on the bean's current flag, which only this
                                // callback changes, so it mirrors the value the click listener
                                // sent. The flag is set to 2, not 0, when a like is removed.
                                if (housing.getIsPraise() != 1) {
                                    ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                                    housing.setIsPraise(1);
                                    housing.setSumPraise(housing.getSumPraise() + 1);
                                    likeCountView.setText("" + housing.getSumPraise());
                                } else {
                                    ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                                    housing.setIsPraise(2);
                                    housing.setSumPraise(housing.getSumPraise() - 1);
                                    likeCountView.setText("" + housing.getSumPraise());
                                }

                                sendMinePageUpdate();
                            }

                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(), "操作失败!");
                    }
                });
    }


    /**
     * Opens the message popup. A null or empty message sends no request.
     */
    private void showCommentPopup(final HousingMainBean housing) {
        SendMessagePopup sendMsgPopupWindow = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String msgBody) {
                if (msgBody != null && !msgBody.isEmpty()) {
                    requestSaveComment(msgBody, housing);
                }
            }
        });
        // The popup is anchored to the ly_item layout and shown at the bottom of the screen,
        // centred horizontally.
        sendMsgPopupWindow.showAtLocation((View) findViewById(ResourceIds.ly_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The sender name comes from the PersonalBean cached under "personal_key". When nothing is
     * cached, the post's own nickname is sent in its place.
     */
    private void requestSaveComment(String commentMsg, final HousingMainBean housing) {

        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");

        Map<String, String> params = new HashMap<>();
        params.put("infoId", String.valueOf(housing.getId()));
        params.put("fromSysJyh", FirstPage.loginBean.getUsername());

        if (personalBean != null) {
            params.put("fromSysName", personalBean.getNickname());
        } else {
            params.put("fromSysName", housing.getNickName());
        }

        params.put("commentInfo", commentMsg);
        params.put("gmtCreate", "" + System.currentTimeMillis());

        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback(
                "https://www.service.example/intellmanagerV3.0/app/pm/house/sell/comment/save",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {

                            String josnStr = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            Gson gson = new Gson();
                            Type type = new TypeToken<JBaseBean<List<HousingMainBean.CommentBean>>>() {
                            }.getType();
                            JBaseBean<List<HousingMainBean.CommentBean>> dataObj = gson.fromJson(josnStr, type);
                            if (null != dataObj && dataObj.getCode() == 200) {
                                // The reply carries a list of comments, and setData replaces the
                                // adapter contents with it rather than appending one item.
                                List<HousingMainBean.CommentBean> comment = dataObj.getData();

                                commentAdapter.setData(comment);

                                // The total is raised by one locally, apart from the returned
                                // list. Both count views are updated so they show the same number.
                                int num = housing.getSumComment() + 1;
                                housing.setSumComment(num);
                                commentCountView.setText("" + num);
                                secondCommentCountView.setText("" + num);
                                sendMinePageUpdate();

                            }

                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(), "评论失败!");
                    }
                });
    }

    /**
     * Sends notice of a change over two channels: a RefreshEvent of type 2 on RxBus, and a
     * broadcast with the action "update_mine_page". It is called after every successful like,
     * comment or comment removal.
     */
    private void sendMinePageUpdate() {
        RefreshEvent event = new RefreshEvent();
        event.setType(2);
        RxBus.getInstance().post(event);

        Intent intent = new Intent();
        intent.setAction("update_mine_page");
        sendBroadcast(intent);
    }

    private void initData() {
        try {
            // A failed read is swallowed here, and every later line reads housing directly.
            housing = (HousingMainBean) getIntent().getSerializableExtra("data");
        } catch (Exception ex) {

        }

        // The edit icon is shown only when the poster's sysJyh equals the logged-in username.
        if (housing.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
            chooseIcon.setVisibility(View.VISIBLE);
        }

        if (null != housing.getTitle()) {
            itemName.setText(housing.getTitle());
        }

        if (null != housing.getNickName()) {
            titleName.setText(housing.getNickName());
        }

        if (null != housing.getDescDetail()) {
            itemContent.setText(housing.getDescDetail());
        }

        // typeId 0 shows 出租 and 1 shows 求租; any other value shows 购置. The last two share one
        // background colour.
        if (housing.getTypeId() == 0) {
            housingTypeView.setText("出租");
            housingTypeView.setBackgroundColor(Color.parseColor("#F7C75F"));

        } else if (housing.getTypeId() == 1) {
            housingTypeView.setText("求租");
            housingTypeView.setBackgroundColor(Color.parseColor("#54B6F7"));

        } else {
            housingTypeView.setText("购置");
            housingTypeView.setBackgroundColor(Color.parseColor("#54B6F7"));
        }

        // picture holds URLs separated by commas. For example, "a.jpg,b.jpg" gives two cells in a
        // three-column grid. When it is null or empty, imageList gets no adapter.
        if (null != housing.getPicture() && !housing.getPicture().isEmpty()) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            imageList.setLayoutManager(layoutManager);
            String[] urls = housing.getPicture().split(",");
            CommunityImageAdapter imageAdapter = new CommunityImageAdapter(this);
            imageAdapter.setUrls(urls);
            imageList.setAdapter(imageAdapter);
        }

        if (null != housing.getGmtCreate()) {
            // gmtCreate is a string of epoch milliseconds. It is parsed to a long and shown as a
            // relative time.
            dateTimeView.setText(TimeUtil.formatTimeAgo(Long.parseLong(housing.getGmtCreate())));
        }

        if (null != housing.getHeadImage()) {
            Glide.with(this).load(housing.getHeadImage()).into(titleImage);
        }

        // The counts are written even when they are zero. The two comment count views always carry
        // the same value.
        likeCountView.setText("" + housing.getSumPraise());
        commentCountView.setText("" + housing.getSumComment());
        secondCommentCountView.setText("" + housing.getSumComment());

        //喜欢按钮事件
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "2" (unlike) when the post is currently liked, and "1" (like) in every
                // other case.
                if (housing.getIsPraise() == 1) {
                    requestPraise("2", housing);
                } else {
                    requestPraise("1", housing);
                }
            }
        });

        //评论按钮事件
        discussButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentPopup(housing);
            }
        });

        // The click handler is empty, so tapping the icon does nothing.
        chooseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The first comment list comes from the bean passed in. Later changes come from server
        // replies.
        commentAdapter.setData(housing.getComment());
    }

    /**
     * headBack, headBacktext and headTitle are not declared in this class, so they are fields
     * inherited from BaseActivity. The method also sets up the comment list and routes the call
     * icon to this activity's onClick.
     */
    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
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

        itemLayout = (LinearLayout) findViewById(ResourceIds.ly_item);
        itemName = (TextView) findViewById(ResourceIds.tv_item_name);
        itemContent = (TextView) findViewById(ResourceIds.tv_item_content);
        imageList = (RecyclerView) findViewById(ResourceIds.ry_image_item);
        commentList = (RecyclerView) findViewById(ResourceIds.ry_comment_item);

        chooseIcon = (ImageView) findViewById(ResourceIds.iv_choose);
        titleImage = (ImageView) findViewById(ResourceIds.iv_title_img_view);
        likeButton = (ImageView) findViewById(ResourceIds.iv_make_like);
        likeCountView = (TextView) findViewById(ResourceIds.tv_make_like_count);
        discussButton = (ImageView) findViewById(ResourceIds.iv_goto_discuss);
        callIcon = (ImageView) findViewById(ResourceIds.iv_call_icon);
        titleName = (TextView) findViewById(ResourceIds.tv_title_name);
        dateTimeView = (TextView) findViewById(ResourceIds.tv_date_time);
        commentCountView = (TextView) findViewById(ResourceIds.iv_comment_count);
        secondCommentCountView = (TextView) findViewById(ResourceIds.iv_second_comment_count);
        housingTypeView = (TextView) findViewById(ResourceIds.tv_housing_type);

        callIcon.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentList.setLayoutManager(layoutManager);
        // A delete request from any comment row goes straight to requestRemoveComment, with no
        // confirmation step here.
        commentAdapter = new HousingDetailAdapter(this, new HousingDetailAdapter.CommentListener() {
            @Override
            public void onItemClick(HousingMainBean.CommentBean bean) {
                requestRemoveComment(bean);
            }
        });
        commentList.setAdapter(commentAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the call icon is handled. It opens PhoneMainActivity with the poster's sysJyh as
        // "callNum".
        if (view.getId() == ResourceIds.iv_call_icon) {
            Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", housing.getSysJyh());
            this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_housing_detail);
        initView();
        initData();
    }

}
