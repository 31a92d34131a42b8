/*
 * Shows one committee post in detail and lets the viewer like it, comment on it and delete
 * comments under it. onCreate inflates the layout and then calls initView and initData in that
 * order. initView binds the views and builds the comment adapter. initData then reads the post
 * from the launching intent and fills those views, so the adapter exists when it receives the
 * first comments. Like, comment and delete each post JSON to a server endpoint. On a 200 code each
 * one updates the shared detailBean counters and the matching views, then broadcasts
 * update_mine_page.
 */
package com.taltezo;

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
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.CacheUtil;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;
import com.norrabex.bean.CommitteeDetailBean;

import app.adapter5.CommentAdapter;
import app.adapter2.CommunityImageAdapter;
import dialog.CommentPopupWindow;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import toast.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * The activity's own click handler serves only the call icon; the like and comment icons get their
 * own anonymous listeners in initData.
 */
public class CommitteePostsDetailActivity extends BaseActivity implements View.OnClickListener{
    
    private LinearLayout itemLayout;
    private TextView itemName;
    private TextView itemContent;
    private RecyclerView imageList;
    private RecyclerView commentList;
    private TextView dateTime;
    private ImageView titleImage;
    private TextView titleName;
    private TextView housingType;
    private ImageView likeIcon;
    private TextView likeCount;
    private ImageView discussIcon;
    private ImageView callIcon;
    private TextView commentCount;
    private TextView secondCommentCount;
    private ImageView chooseIcon;
    /**
     * Post shown by this screen, read from the intent extra "bean". The like and comment handlers
     * change its counters in place, so later clicks and labels see the updated state.
     */
    private CommitteeDetailBean detailBean;
    /**
     * Created in initView and then used by initData, postComment and deleteComment.
     */
    private CommentAdapter commentAdapter;
    
    private int joinFlag ;  //是否加入(0 未加入)
    
    /**
     * Deletion is allowed only when the post's sysJyh, not the comment's, equals the logged-in
     * username, so the post's author can remove any comment under it. On a 200 reply the comment
     * leaves the adapter and the count drops locally, e.g. 5 becomes 4, without reloading from the
     * server.
     */
    private void deleteComment(CommitteeDetailBean.CommentBean dBean){
        if (!detailBean.getSysJyh().equals(FirstPage.loginBean.getUsername())){
            ToastUtil.show(UbiApplication.getAppContext(),"你没有权限删除该评论!");
            return;
        }
        AppUtils.showLoading(this);
        JSONObject object = new JSONObject();
        try {
            object.put("pkId", String.valueOf(dBean.getPkId()));
            object.put("sysJyh",FirstPage.loginBean.getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading indicator shown above is dismissed first in both onNext and onError.
        XutilsHttp.getInstance().postJsonBody("https://api.service.example/intellmanagerV3.0/app/owner/committee/remove",object.toString(),new BaseServer.MyObserver<JBaseBean>(){
            @Override
            public void onNext(JBaseBean value) {
                AppUtils.dismissLoading();
                // A null body leaves the list and both count labels unchanged.
                if (value == null) return;
                if (value.getCode() == 200){
                    commentAdapter.removeComment(dBean);
                    int count = detailBean.getSumComment()-1;
                    detailBean.setSumComment(count);
                    commentCount.setText(count+"");
                    secondCommentCount.setText(count+"");
                    sendUpdateBroadcast();
                }
            }
    
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public Boolean getCache() {
                return null;
            }
    
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * isPraise is "1" to like and "2" to unlike, as chosen by the like icon's listener. After a
     * 200 reply the local state flips from the bean's previous isPraise rather than from the sent
     * value. For example, a bean with isPraise 2 and sumPraise 7 becomes 1 and 8, and unliking
     * brings it back to 2 and 7.
     */
    private void praise(String isPraise,CommitteeDetailBean bean){
        JSONObject object = new JSONObject();
        try {
            object.put("sysJyh", FirstPage.loginBean.getUsername());
            object.put("infoId",String.valueOf(bean.getId()));
            object.put("isPraise",isPraise);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("https://api.service.example/intellmanagerV3.0/app/owner/committee/update",object.toString(),new BaseServer.MyObserver<JBaseBean<Object>>(){
            @Override
            public void onNext(JBaseBean<Object> resultBean) {
                AppUtils.dismissLoading();
                if (resultBean == null) return;
                if (resultBean != null && resultBean.getCode() == 200) {
                    if (resultBean.getCode() == 200) {
                        // Any value other than 1 counts as not liked, so 0 and 2 both take the
                        // like branch.
                        if (bean.getIsPraise() != 1){
                            ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                            bean.setIsPraise(1);
                            bean.setSumPraise(bean.getSumPraise() + 1);
                            likeCount.setText(bean.getSumPraise() + "");
                            likeIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_111);
                        } else {
                            ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                            bean.setIsPraise(2);
                            bean.setSumPraise(bean.getSumPraise() - 1);
                            likeCount.setText(bean.getSumPraise() + "");
                            likeIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_11);
                        }
                        sendUpdateBroadcast();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Opens the comment input at the bottom centre, anchored to the post layout. Null or empty
     * text returns early, so no request is sent.
     */
    private void showPopup(CommitteeDetailBean bean) {
        CommentPopupWindow popup = new CommentPopupWindow(this, new CommentPopupWindow.ItemSelectListener() {
            @Override
            public void onItemClick(String text) {
                if (text == null || text.isEmpty()) return;
                postComment(text,bean);
            }
        });
        View rootView = findViewById(ResourceIds.ly_item);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    /**
     * Sends the comment from the logged-in user to the post's author, with the device clock in
     * milliseconds as its creation time. On a 200 reply the list the server returns goes to the
     * adapter's setData, and the comment count rises by one locally, e.g. 3 becomes 4, on both
     * labels.
     */
    private void postComment(String content,CommitteeDetailBean bean){
        // Profile cached under "personal_key"; it may be absent, which the name fallback below
        // handles.
        PersonalBean personalBean = (PersonalBean) CacheUtil.getSerializable(CommitteePostsDetailActivity.this, "personal_key");
        JSONObject object = new JSONObject();
        try {
            object.put("infoId",String.valueOf(bean.getId()));
            object.put("fromSysJyh", FirstPage.loginBean.getUsername());
            // Without a cached profile the sender name falls back to the logged-in user's name.
            if (personalBean != null){
                object.put("fromSysName",personalBean.getNickname());
            }else{
                object.put("fromSysName",FirstPage.loginBean.getUsername());
            }
            object.put("commentInfo",content);
            // The post's author is the recipient, so the reply is always addressed to the post and
            // never to another comment.
            object.put("toSysJyh",bean.getSysJyh());
            object.put("toSysName",bean.getNickName());
            object.put("gmtCreate",""+System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://api.service.example/intellmanagerV3.0/app/owner/committee/save",object.toString(),new BaseServer.MyObserver<JBaseBean<List<CommitteeDetailBean.CommentBean>>>(){
            @Override
            public void onNext(JBaseBean<List<CommitteeDetailBean.CommentBean>> value) {
                AppUtils.dismissLoading();
                if (value == null) return;
                if (value.getCode() == 200){
                    commentAdapter.setData(value.getData());
                    int count = bean.getSumComment()+1;
                    bean.setSumComment(count);
                    commentCount.setText(count+"");
                    secondCommentCount.setText(count+"");
                    sendUpdateBroadcast();
                }
            }
            
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public Boolean getCache() {
                return null;
            }
            
            @Override
            public void onComplete() {
            
            }
        });
    }
    
    /**
     * The intent carries no extras, so receivers learn only that something changed. It is sent
     * after each successful like, unlike, comment or delete.
     */
    private void sendUpdateBroadcast(){
        Intent intent = new Intent();
        intent.setAction("update_mine_page");
        sendBroadcast(intent);
    }
    
    /**
     * Must run after initView, since it writes into the views and commentAdapter created there. If
     * reading the extras throws, a toast is shown and the views stay as laid out. A missing
     * "isJoin" extra defaults to 0, the not-joined state.
     */
    private void initData() {
        try {
            detailBean = (CommitteeDetailBean) getIntent().getSerializableExtra("bean");
            joinFlag = getIntent().getIntExtra("isJoin",0);
        } catch (Exception e){
            ToastUtil.show(UbiApplication.getAppContext(), "数据错误!");
            return;
        }
        // Each text field is set only when present, so a null value keeps the layout's default
        // text.
        if (detailBean.getTitle() != null) {
            itemName.setText(detailBean.getTitle());
        }
        if (detailBean.getNickName() != null) {
            titleName.setText(detailBean.getNickName());
        }
        if (detailBean.getDescDetail() != null) {
            itemContent.setText(detailBean.getDescDetail());
        }
        // Only type ids 0 and 1 get a label and colour; any other value leaves the tag as laid
        // out.
        if (detailBean.getTypeId() == 0) {
            housingType.setText("活动");
            housingType.setBackgroundColor(Color.parseColor("#F7C75F"));
        } else if(detailBean.getTypeId() == 1){
            housingType.setText("讨论");
            housingType.setBackgroundColor(Color.parseColor("#54B6F7"));
        }
        
        // picture holds comma-separated URLs shown in a three-column grid; for example "a,b" gives
        // two cells. With no pictures the grid gets no adapter and shows nothing.
        if (detailBean.getPicture() != null && !detailBean.getPicture().isEmpty()) {
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            imageList.setLayoutManager(manager);
            String[] datas = detailBean.getPicture().split(",");
            CommunityImageAdapter adapter = new CommunityImageAdapter(this);
            adapter.setUrls(datas);
            imageList.setAdapter(adapter);
        }
        if (detailBean.getGmtCreate() != null) {
            // gmtCreate is a millisecond timestamp stored as a string; a value that is not a
            // number makes parseLong throw here.
            String date = DateTimeUtils.formatTimestamp(Long.valueOf(Long.parseLong(detailBean.getGmtCreate())), "yyyy-MM-dd HH:mm:ss");
            dateTime.setText(date);
        }
        
        if (detailBean.getHeadImage() != null) {
            Glide.with(this).load(detailBean.getHeadImage()).into(titleImage);
        }
        // Only isPraise 1 shows the liked icon, matching the test in praise.
        if (detailBean.getIsPraise() == 1) {
            likeIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_111);
        } else {
            likeIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_11);
        }
        likeCount.setText(detailBean.getSumPraise() + "");
        commentCount.setText(detailBean.getSumComment()+"");
        secondCommentCount.setText(detailBean.getSumComment()+"");
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    
                // The request always asks for the opposite of the current state held in
                // detailBean.
                if (detailBean.getIsPraise() == 1) {
                    praise("2",detailBean);
                } else {
                    praise("1",detailBean);
                }
            }
        });
        discussIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(detailBean);
            }
        });
        // Users who have not joined (flag 0) lose the call and comment icons, so they can only
        // read and like.
        if (joinFlag == 0){
            callIcon.setVisibility(View.GONE);
            discussIcon.setVisibility(View.GONE);
        }
        // The post's embedded comments fill the list initially; later changes come from
        // postComment and deleteComment.
        commentAdapter.setData(detailBean.getComment());
    }

    /**
     * Binds the shared header, whose back control just finishes the activity, and then the post
     * views by id.
     */
    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("详细信息");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        itemLayout = findViewById(ResourceIds.ly_item);
        itemName = findViewById(ResourceIds.tv_item_name);
        itemContent = findViewById(ResourceIds.tv_item_content);
        imageList = findViewById(ResourceIds.ry_image_item);
        commentList = findViewById(ResourceIds.ry_comment_item);
        chooseIcon = findViewById(ResourceIds.iv_choose);
        
        titleImage = findViewById(ResourceIds.iv_title_img_view);
        likeIcon = findViewById(ResourceIds.iv_make_like);
        likeCount = findViewById(ResourceIds.tv_make_like_count);
        discussIcon = findViewById(ResourceIds.iv_goto_discuss);
        callIcon = findViewById(ResourceIds.iv_call_icon);
        titleName = findViewById(ResourceIds.tv_title_name);
        dateTime = findViewById(ResourceIds.tv_date_time);
        commentCount = findViewById(ResourceIds.iv_comment_count);
        secondCommentCount = findViewById(ResourceIds.iv_second_comment_count);
        housingType = findViewById(ResourceIds.tv_housing_type);
        callIcon.setOnClickListener(this);
        // The comment list scrolls vertically with one comment per row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        commentList.setLayoutManager(manager);
        // Clicking a comment item requests its deletion, which deleteComment then limits to the
        // post's author.
        commentAdapter = new CommentAdapter(this, new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onItemClick(CommitteeDetailBean.CommentBean bean) {
                deleteComment(bean);
            }
        });
        commentList.setAdapter(commentAdapter);
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.iv_call_icon) {
            // Passes the post author's sysJyh as callNum to the phone screen.
            Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", detailBean.getSysJyh());
            startActivity(intent);
        } 
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then views and adapter, then data; initData depends on everything initView
        // sets up.
        setContentView(LayoutRes.activity_interest_tribe_posts_detail);
        initView();
        initData();
    }
}
