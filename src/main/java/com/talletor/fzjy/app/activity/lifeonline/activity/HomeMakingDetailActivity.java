/*
 * Shows one home-making shop and lets the user review it. onCreate binds the views, then reads the
 * list item from the "beanData" extra and fetches the full shop record, which fills the text,
 * header image and evaluation list. The review popup sends its text to postEvaluation; a
 * successful post reloads the detail so the new entry shows up. Picked picture URIs collect in
 * selectedImages, and the whole set is uploaded again after every change. The comma-joined URLs
 * returned by the upload are kept in pictureUrls and attached to the next review. Tapping an
 * evaluation asks for confirmation, then deletes it on the server and removes it from the adapter.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingDetailBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import res.R;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.dialog.SendDiscussPopup;
import app.housing.ui.HomeMakingDetailAdapter;

import toast.ToastUtil;
import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for one shop's details; it also handles the picture-picker result and the clicks on the
 * call icon, the review icon and the header text.
 */
public class HomeMakingDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView addressView;
    private TextView serviceTypeView;
    private TextView phoneView;
    private TextView introView;
    private TextView titleView;
    private ImageView titleImageView;
    private ImageView callIconView;
    private ImageView discussIconView;
    private RatingBar discussRatingBar;
    private RecyclerView recyclerView;
    private HomeMakingDetailAdapter evaluationAdapter;
    /**
     * Stays null until loadDetail succeeds. postEvaluation and the call button check it before
     * using its systemJyh.
     */
    private HomeMakingDetailBean detailBean;
    /**
     * Picked picture URIs, at most 10 (onActivityResult enforces the cap). This same list is
     * passed to the popup and to the uploader.
     */
    private List<Object> selectedImages = new ArrayList<>();
    private SendDiscussPopup discussPopup;
    /**
     * The list item passed in by the caller; its shopId keys the detail request and each posted
     * review.
     */
    private HomeMakingBean homeMakingBean = null;
    /**
     * Comma-joined URLs from the last successful upload. Null means there is nothing to attach, so
     * postEvaluation leaves out the "picture" key.
     */
    private String pictureUrls = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to titleView and
        // discussRatingBar.
        setContentView(R.layout.activity_home_making_detail);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        homeMakingBean = (HomeMakingBean) intent.getSerializableExtra("beanData");
        if(homeMakingBean != null && homeMakingBean.getShopName() != null) {
            titleView.setText(homeMakingBean.getShopName());
        }
        // The header rating comes from the list item; the detail response never updates it.
        discussRatingBar.setRating(homeMakingBean.getRating());

        homeMakingBean.getPicture();
        // The popup and the adapter are built before loadDetail, because its asynchronous callback
        // fills evaluationAdapter.
        initPhotoPicker();
        initEvaluationList();
        loadDetail();
    }

    private void initView() {
        //头部Head
        headBack = findViewById(R.id.head_back);
        headBacktext = findViewById(R.id.head_backtext);
        headRigh = findViewById(R.id.head_righ);
        headRightext = findViewById(R.id.head_rightext);
        headRighimg = findViewById(R.id.head_righimg);
        headRightext.setText("我的需求");
        headTitle = findViewById(R.id.head_title);
        headRighimg.setVisibility(View.GONE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("详细信息");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headRightext.setOnClickListener(this);
        // The header text is hidden, so its "my demand" click branch only runs if something makes
        // it visible again.
        headRightext.setVisibility(View.GONE);

        //数据加载
        addressView = (TextView) findViewById(R.id.tv_address);
        serviceTypeView = (TextView) findViewById(R.id.tv_service_type);
        phoneView = (TextView) findViewById(R.id.tv_phone_number);
        introView = (TextView) findViewById(R.id.tv_introduce);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        callIconView = (ImageView) findViewById(R.id.iv_call_icon);
        discussRatingBar = (RatingBar) findViewById(R.id.rb_discuss_point);
        titleImageView = (ImageView) findViewById(R.id.iv_title_img_view);
        discussIconView = (ImageView) findViewById(R.id.iv_goto_discuss);
        recyclerView = (RecyclerView) findViewById(R.id.ry_home_making_detail);

        // A vertical, non-reversed list for the evaluations.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        callIconView.setOnClickListener(this);
        discussIconView.setOnClickListener(this);
    }

    private void initEvaluationList() {
        evaluationAdapter = new HomeMakingDetailAdapter(this, new HomeMakingDetailAdapter.DetailListener() {
            @Override
            public void onItemClick(final HomeMakingDetailBean.Evaluation evaluation) {
                // The dialog reports a status code; only 0 counts as a confirmation, and any other
                // code leaves the evaluation in place.
                new ConfirmDialog(HomeMakingDetailActivity.this, R.drawable.emptydialog_bg, getResources().getString(R.string.delete_confirm), Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int statusCode, Object object) {
                        if (statusCode == 0) {
                            deleteMessage(evaluation);
                        }
                    }
                }).show();
            }
        });
        recyclerView.setAdapter(evaluationAdapter);
    }

    /**
     * Sends the current username and the evaluation's messageId. On code 200 the item is removed
     * from the adapter directly, without re-fetching the detail.
     */
    private void deleteMessage(final HomeMakingDetailBean.Evaluation evaluation) {
        Map<String, String> params = new HashMap<>();
        params.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        params.put("messageId", "" + evaluation.getMessageId());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/deleteMessage",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String response = new String(responseBody, "UTF-8");
                            // The spinner is dismissed only after the body has been decoded.
                            AppUtils.dismissLoading();
                            Gson gson = new Gson();
                            JBaseBean bean = gson.fromJson(response, new TypeToken<JBaseBean<String>>() {
                            }.getType());
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    ToastUtil.show(UbiApplication.getAppContext(), "删除成功!");
                                    evaluationAdapter.removeEvaluation(evaluation);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        AppUtils.dismissLoading();
                    }
                });
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", "" + homeMakingBean.getShopId());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/info",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String response = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            Gson gson = new Gson();
                            JBaseBean bean = gson.fromJson(response, new TypeToken<JBaseBean<HomeMakingDetailBean>>() {
                            }.getType());
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // Kept in the field so that later reviews and the call button
                                    // can use the shop's systemJyh.
                                    detailBean = (HomeMakingDetailBean)bean.getData();
                                    addressView.setText(detailBean.getAddress());
                                    serviceTypeView.setText(detailBean.getSubdivide());
                                    phoneView.setText(detailBean.getPhone());
                                    introView.setText(detailBean.getIntro());
                                    titleView.setText(detailBean.getShopName());
                                    Glide.with(HomeMakingDetailActivity.this).load(detailBean.getShopImage())
                                            .placeholder(R.drawable.home_making_company_title)
                                            .into(titleImageView);
                                    // Replaces the evaluation list with the messages in this
                                    // response. After a successful post, this is how the new
                                    // review appears.
                                    evaluationAdapter.setData(detailBean.getMessages());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Text fields get the failure text, but detailBean keeps its earlier
                        // value. On the first load it stays null, so posting a review and calling
                        // stay blocked.
                        addressView.setText("获取失败");
                        serviceTypeView.setText("获取失败");
                        phoneView.setText("获取失败");
                        introView.setText("获取失败");
                        ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
                        AppUtils.dismissLoading();
                    }
                });
    }

    private void initPhotoPicker() {
        discussPopup = new SendDiscussPopup(this, new SendDiscussPopup.DiscussListener() {
            @Override
            public void onItemClick(String text) {
                // The popup's submit button hands over the typed text; the rating and the
                // anonymity flag are read back from the popup inside postEvaluation.
                postEvaluation(text);
            }

            @Override
            public void onDelItem(int position) {
                // Removes by list index. pictureUrls is cleared so that an outdated URL set is
                // never posted. The remaining images are then uploaded again; for example, with
                // three images held, deleting index 1 leaves two to upload, and no picture goes
                // with a post until that upload returns.
                selectedImages.remove(position);
                pictureUrls = null;
                if (!selectedImages.isEmpty()) {
                    uploadImages();
                }
            }
        });
    }

    private void postEvaluation(String text) {
        if (detailBean == null) {
            ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        params.put("content", text);
        params.put("toSystemJyh", detailBean.getSystemJyh());
        params.put("shopId", "" + homeMakingBean.getShopId());
        // The rating comes from the popup, not from the header rating bar.
        params.put("rating", "" + discussPopup.getRating());
        // The popup's checkbox maps to isAnonymous: "1" when checked, "0" otherwise.
        if (discussPopup.isReadChecked()) {
            params.put("isAnonymous", "1");
        } else {
            params.put("isAnonymous", "0");
        }
        if(pictureUrls != null) {
            params.put("picture", pictureUrls);
        }
        AppUtils.showLoading(this);
        // Unlike the other calls, this one goes through the observer-based helper; onNext receives
        // the already-parsed JBaseBean.
        XutilsHttp.getInstance().postWithParams("https://service.example/intellmanagerV3.0/app/ls/merchant/message",
                params, new BaseServer.MyObserver<JBaseBean>(){
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean bean) {
                        AppUtils.dismissLoading();
                        if(bean != null) {
                            if (bean.getCode() == 200) {
                                ToastUtil.show(UbiApplication.getAppContext(), "评论成功!");
                                // Re-fetches the whole detail so the list includes the new review.
                                loadDetail();
                            }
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

    /**
     * Uploads every entry in selectedImages under the "apppm" path, not just the new ones, and
     * replaces pictureUrls with the returned list.
     */
    private void uploadImages() {
        Map<String, String> params = new HashMap<>();
        params.put("path", "apppm");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, selectedImages, "apppm", new BaseServer.MyObserver<JBaseBean<List<String>>>(){
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
            }
            @Override
            public void onNext(JBaseBean<List<String>> bean) {
                AppUtils.dismissLoading();
                if(bean != null) {
                    if (bean.getCode() == 200) {
                        // join the uploaded picture URLs with commas
                        pictureUrls = null;
                        // For example, returned data ["u1","u2","u3"] gives pictureUrls
                        // "u1,u2,u3"; an empty list leaves it null.
                        for(String url : bean.getData()) {
                            if(pictureUrls == null) {
                                pictureUrls = url;
                            }else{
                                pictureUrls = pictureUrls + "," + url;
                            }
                        }
                        // Returns early so that the failure toast below only shows for a null bean
                        // or a non-200 code.
                        return;
                    }
                }
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles picker results with request code 100 that the user confirmed.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            if(selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList<>();
            }
            for(Uri uri : mSelected) {
                // The cap counts images already held. For example, with 8 held and 5 newly picked,
                // only the first 2 are added and the rest are dropped.
                if(selectedImages.size() < 10) {
                    selectedImages.add(uri);
                }
            }
           // The upload runs even when no new image fitted under the cap. The popup then gets the
           // same list object.
           uploadImages();
            discussPopup.setImages(selectedImages);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_goto_discuss) {
            if(discussPopup != null) {
                // The popup is anchored to the evaluation list at the bottom centre of the screen.
                discussPopup.showAtLocation((View) findViewById(R.id.ry_home_making_detail),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }else if(id == R.id.head_rightext) {
            Intent intent = new Intent(this, HomeMakingMyRequireActivity.class);
            startActivity(intent);
        }else if(id == R.id.iv_call_icon && detailBean != null) {
            Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", detailBean.getSystemJyh());
            startActivity(intent);
        }
    }
}
