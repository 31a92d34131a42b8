/*
 * Shows one merchant's detail screen. initData reads the HomeMakingBean passed under "beanData"
 * and fills the header from it, then loadShopInfo fetches the full HomeMakingDetailBean, fills the
 * text views and hands its messages to the adapter. Tapping an evaluation asks for confirmation,
 * and deleteEvaluation removes it on the server and from the list. The comment popup collects
 * text, a rating, an anonymity flag and photos; photos picked in onActivityResult are uploaded at
 * once by uploadImages, and sendComment attaches their comma-joined urls, with a successful post
 * reloading the shop info. detailBean stays null until the info request succeeds, so sending a
 * comment or tapping the call icon does nothing useful before then.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.dialog.SendDiscussPopup;
import app.housing.ui.HomeMakingDetailAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingDetailBean;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingDetailBean.Evaluation;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import toast.ToastUtil;
import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradingAreaDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Full shop record from the info request; null until that request succeeds, and replaced on
     * each reload after a comment is posted.
     */
    private HomeMakingDetailBean detailBean;
    private TextView addressText,          // 地址
            serviceTypeText,
            phoneText,                          // 电话号码
            introText,                          // 介绍
            titleNameText;                      // 标题
    private ImageView callIcon;                 // 拨号
    private RatingBar ratingBar;                        // 评分
    private ImageView gotoDiscussIcon;                  // 去评论
    private ImageView titleImage;

    private RecyclerView recyclerView;                      // 列表
    /**
     * Summary record passed in by the caller under "beanData"; its shop id keys both the info
     * request and new comments.
     */
    private HomeMakingBean bean = null;
    private HomeMakingDetailAdapter adapter;

    /**
     * Raw list holding the picked Uris, capped at ten by onActivityResult; onDelItem removes
     * entries by the position the popup reports.
     */
    private List selectedImages = new ArrayList();  // 发评论携带的照片
    // Server urls of the uploaded selectedImages, comma-joined; null while none are uploaded.
    private String pictureUrls = null;
    /**
     * Created once in initData; onClick only shows it when it exists.
     */
    private SendDiscussPopup commentPopup;

    /**
     * Asks the server to delete one evaluation by its message id on behalf of the logged-in user,
     * and on a 200 code removes that same object from the adapter so the list updates without a
     * reload. Other codes and decode errors leave the list as it is; the loading indicator is
     * dismissed on failure or once the body is decoded.
     */
    private void deleteEvaluation(final Evaluation evaluation) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        paramsMap.put("messageId", evaluation.getMessageId()+"");

        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/merchant/deleteMessage", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean baseBean = new Gson().fromJson(result, new TypeToken<JBaseBean>() {}.getType());
                    if(baseBean != null && baseBean.getCode() == 200){
                        ToastUtil.show(UbiApplication.getAppContext(), "删除成功!");
                        adapter.removeEvaluation(evaluation);
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Fetches the shop detail by the passed-in shop id, fills the address, service type, phone,
     * intro and title views, then replaces the adapter's evaluations with the returned messages.
     * It runs when the screen opens and again after each posted comment.
     */
    private void loadShopInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("shopId", bean.getShopId() +"");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/merchant/info", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean baseBean = new Gson().fromJson(result, new TypeToken<JBaseBean<HomeMakingDetailBean>>() {}.getType());
                    if(baseBean != null && baseBean.getCode() == 200){
                        // Unchecked cast; the TypeToken above makes Gson build the data as a
                        // HomeMakingDetailBean.
                        detailBean = (HomeMakingDetailBean) baseBean.getData();
                        addressText.setText(detailBean.getAddress());
                        serviceTypeText.setText(detailBean.getSubdivide());
                        phoneText.setText(detailBean.getPhone());
                        introText.setText(detailBean.getIntro());
                        titleNameText.setText(detailBean.getShopName());
                        adapter.setData(detailBean.getMessages());
                    }
                } catch (Exception e) {
                    // Decoding or view errors fall through to the failure path, so the user sees
                    // the same placeholders and toast as for a network error.
                    onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The title is not reset here, so the header keeps the name taken from the
                // passed-in bean.
                addressText.setText("获取失败");
                serviceTypeText.setText("获取失败");
                phoneText.setText("获取失败");
                introText.setText("获取失败");
                ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Builds the evaluation list adapter; tapping an item opens a confirmation dialog, and only a
     * result with method 0 from that dialog goes on to delete the evaluation.
     */
    private void setupAdapter() {
        adapter = new HomeMakingDetailAdapter(this, new HomeMakingDetailAdapter.DetailListener() {
            @Override
            public void onItemClick(final Evaluation evaluation) {
                ConfirmDialog dialog = new ConfirmDialog(TradingAreaDetailActivity.this, MipmapIds.emptydialog_bg,
                        getResources().getString(StringIds.delete_confirm), Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int method, Object message) {
                        if (method==0){
                            deleteEvaluation(evaluation);
                        }
                    }
                });
                dialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Wires the comment popup: its send action posts the text through sendComment, and deleting a
     * photo drops it from selectedImages and uploads the remaining photos again, so pictureUrls is
     * rebuilt from what is left.
     */
    private void setupPopup() {
        commentPopup = new SendDiscussPopup(TradingAreaDetailActivity.this, new SendDiscussPopup.DiscussListener() {
            @Override
            public void onItemClick(String content) {
                sendComment(content);
            }

            @Override
            public void onDelItem(int position) {
                // remove(int) on the raw List removes by index, not by value.
                selectedImages.remove(position);
                uploadImages();
            }
        });
    }

    /**
     * Posts a new comment for the shop with the popup's rating, its anonymity flag and, when
     * photos have been uploaded, their urls. The recipient field comes from detailBean, so before
     * the info request succeeds this only shows the failure toast.
     */
    private void sendComment(String content) {
        if (detailBean == null) {
            ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        paramsMap.put("content", content);
        paramsMap.put("toSystemJyh", detailBean.getSystemJyh());
        paramsMap.put("shopId", bean.getShopId()+"");
        paramsMap.put("rating", commentPopup.getRating()+"");
        // The popup's checkbox is sent as isAnonymous: checked becomes "1", unchecked "0".
        if (commentPopup.isReadChecked()) {
            paramsMap.put("isAnonymous", "1");
        }else{
            paramsMap.put("isAnonymous", "0");
        }
        // Null means there are no photos or none have uploaded yet; the field is then left out
        // rather than sent empty.
        if (pictureUrls != null) {
            paramsMap.put("picture", pictureUrls);
        }

        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/merchant/message", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean baseBean = new Gson().fromJson(result, new TypeToken<JBaseBean>() {}.getType());
                    if(baseBean != null && baseBean.getCode() == 200){
                        ToastUtil.show(UbiApplication.getAppContext(), "评论成功!");
                        // Reloading rebuilds the list from the server's messages after the post.
                        loadShopInfo();
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Reads the passed shop and fills the title, rating and header image. It then sets up the
     * popup and the adapter before calling loadShopInfo, because that request's success callback
     * writes into the adapter.
     */
    private void initData() {
        bean = (HomeMakingBean) getIntent().getSerializableExtra("beanData");
        if(bean != null && bean.getShopName() != null){
            titleNameText.setText(bean.getShopName());
        }
        ratingBar.setRating(bean.getRating());
        if(bean.getPicture() != null){
            Glide.with(this).load(bean.getPicture()).into(titleImage);
        }
        setupPopup();
        setupAdapter();
        loadShopInfo();
    }

    /**
     * initView must run before initData, since initData and the requests it starts write into the
     * views found there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_home_making_detail);
        initView();
        initData();
    }

    /**
     * Finds the header and detail views, makes the back button close the screen, gives the list a
     * vertical layout, and routes the call and comment icons to onClick.
     */
    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("详细信息");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressText = (TextView) findViewById(ResourceIds.tv_address);
        serviceTypeText = (TextView) findViewById(ResourceIds.tv_service_type);
        phoneText = (TextView) findViewById(ResourceIds.tv_phone_number);
        introText = (TextView) findViewById(ResourceIds.tv_introduce);
        titleNameText = (TextView) findViewById(ResourceIds.tv_title_name);
        callIcon = (ImageView) findViewById(ResourceIds.iv_call_icon);
        ratingBar = (RatingBar) findViewById(ResourceIds.rb_discuss_point);
        gotoDiscussIcon = (ImageView) findViewById(ResourceIds.iv_goto_discuss);
        titleImage = (ImageView) findViewById(ResourceIds.iv_title_img_view);

        recyclerView = (RecyclerView) findViewById(ResourceIds.ry_home_making_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        callIcon.setOnClickListener(this);
        gotoDiscussIcon.setOnClickListener(this);
    }


    /**
     * The comment icon shows the popup at the bottom of the list. The call icon opens
     * PhoneMainActivity with the shop's systemJyh as "callNum", and does nothing until detailBean
     * is loaded.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.iv_goto_discuss) {
            if(commentPopup != null){
                commentPopup.showAtLocation((View) findViewById(ResourceIds.ry_home_making_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == ResourceIds.head_rightext) {
            Intent intent = new Intent(this, HomeMakingMyRequireActivity.class);
            startActivity(intent);
        } else if (id == ResourceIds.iv_call_icon) {
            if (detailBean == null) {
                return;
            }
            Intent callIntent = new Intent(TradingAreaDetailActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            callIntent.putExtra("callNum", detailBean.getSystemJyh());
            startActivity(callIntent);
        }
    }

    /**
     * Handles the photo picker's result for request code 100. Picked Uris are appended while
     * selectedImages holds fewer than ten, so any picks beyond that are dropped; for example, with
     * 8 photos held and 4 picked, the first 2 are added and the last 2 ignored. The popup is then
     * shown the list and the whole set is uploaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<Uri> mSelected;
            mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            // An empty list is replaced with a fresh one; a non-empty list keeps its photos and
            // gets the new ones appended.
            if(selectedImages == null || selectedImages.size() <= 0){
                selectedImages = new ArrayList<Uri>();
            }
            for (Uri uri : mSelected){
                if(selectedImages.size() < 10){
                    selectedImages.add(uri);
                }
            }

            // 更新界面
            commentPopup.setImages(selectedImages);
            // Uploads every selected photo, not just the new ones, because uploadImages rebuilds
            // pictureUrls from scratch.
            uploadImages();
        }
    }

    /**
     * Uploads every photo in selectedImages and keeps the returned urls, comma-joined, in
     * pictureUrls for sendComment. Each call replaces pictureUrls, so after a pick or a delete it
     * names just the photos in the popup; no photos leave it null.
     */
    private void uploadImages() {
        // Cleared first so urls from an earlier set do not carry over when there are no photos or
        // this upload fails.
        pictureUrls = null;
        if (selectedImages.isEmpty()) {
            return;
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, selectedImages, "apppm", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> baseBean) {
                AppUtils.dismissLoading();
                if (baseBean != null && baseBean.getCode() == 200) {
                    for (String url : baseBean.getData()) {
                        // Joins the urls in the order the server returns them, e.g. a, b, c gives
                        // "a,b,c"; the first url is taken as is because pictureUrls starts out
                        // null.
                        pictureUrls = pictureUrls == null ? url : pictureUrls + "," + url;
                    }
                } else {
                    ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

}
