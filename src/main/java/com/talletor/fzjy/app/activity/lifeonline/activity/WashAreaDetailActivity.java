/*
 * Shows one shop's details and its comment list, and lets the user comment, delete comments and
 * start a call. onCreate binds the views, then reads the list entry passed as "beanData" to fill
 * the title, rating and picture, builds the comment popup and the list adapter, and posts the
 * shopId to load the full detail. A successful load stores detailBean and fills the text fields
 * and the list. Sending a comment and calling both need detailBean. Picked images live in
 * selectedImages and are uploaded as a whole set; the comma-joined URLs are kept in pictureUrls
 * until the next comment is sent.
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

import app.housing.ui.HomeMakingDetailAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.dialog.SendDiscussPopup;
import matisse.MatisseLauncher;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 洗衣详情
 */
public class WashAreaDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private HomeMakingDetailAdapter adapter;
    /**
     * List entry from the intent; its shopId keys both the detail request and each new comment.
     */
    private HomeMakingBean makingBean = null;
    private TextView serviceTypeView;
    private TextView addressView;
    private TextView phoneView;
    private TextView introView;
    private TextView titleNameView;
    private ImageView callIcon;
    private RatingBar ratingBar;
    private ImageView gotoDiscussIcon;
    private SendDiscussPopup discussPopup;
    private ImageView titleImageView;
    /**
     * URIs of images picked for the next comment, capped at 10 by onActivityResult; each upload
     * sends the whole list.
     */
    private List<Uri> selectedImages = new ArrayList<Uri>();
    /**
     * Comma-joined URLs from the last successful upload; while null, the comment is sent without a
     * picture parameter.
     */
    private String pictureUrls = null;
    /**
     * Stays null until loadDetail gets a code 200 reply, and keeps its last value if a later
     * reload fails.
     */
    private HomeMakingDetailBean detailBean;

    /**
     * Posts the user name and messageId; on code 200 it removes the item from the adapter directly
     * instead of reloading the whole detail.
     */
    private void deleteEvaluation(HomeMakingDetailBean.Evaluation evaluation) {
        Map<String, String> passParams = new HashMap<String, String>();
        passParams.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        passParams.put("messageId", evaluation.getMessageId() + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/deleteMessage", passParams,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String result = new String(responseBody, "UTF-8");
                            // Loading is dismissed before the JSON is parsed, so a malformed body
                            // still clears the indicator; the exception is then swallowed and the
                            // list stays as it was.
                            AppUtils.dismissLoading();
                            JBaseBean<Object> baseBean = new Gson().fromJson(result, new TypeToken<JBaseBean<Object>>() {
                            }.getType());
                            // Any code other than 200 leaves the list unchanged and shows no
                            // message.
                            if ((!(baseBean == null)) && baseBean.getCode() == 200) {
                                ToastUtil.show(UbiApplication.getAppContext(), "删除成功!");
                                adapter.removeEvaluation(evaluation);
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

    /**
     * Runs once at start-up and again after each successful comment, so the list picks up the new
     * comment from the server.
     */
    private void loadDetail() {
        Map<String, String> passParams = new HashMap<String, String>();
        passParams.put("shopId", makingBean.getShopId() + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/info", passParams,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String result = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            JBaseBean<HomeMakingDetailBean> baseBean = new Gson().fromJson(result,
                                    new TypeToken<JBaseBean<HomeMakingDetailBean>>() {
                                    }.getType());
                            if ((!(baseBean == null)) && baseBean.getCode() == 200) {
                                detailBean = baseBean.getData();
                                addressView.setText(detailBean.getAddress());
                                serviceTypeView.setText(detailBean.getSubdivide());
                                phoneView.setText(detailBean.getPhone());
                                introView.setText(detailBean.getIntro());
                                // Replaces the title taken from the intent with the server's shop
                                // name.
                                titleNameView.setText(detailBean.getShopName());
                                // Replaces the list with the messages in this reply.
                                adapter.setData(detailBean.getMessages());
                            }

                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Only the four text fields are marked as failed; the title and the list
                        // keep whatever they already show.
                        addressView.setText("获取失败");
                        serviceTypeView.setText("获取失败");
                        phoneView.setText("获取失败");
                        introView.setText("获取失败");
                        ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
                        AppUtils.dismissLoading();
                    }
                });
    }

    /**
     * Must run after initView, since it attaches the adapter to recyclerView. Tapping a comment
     * asks for confirmation before anything is deleted.
     */
    private void initAdapter() {
        adapter = new HomeMakingDetailAdapter(this, new HomeMakingDetailAdapter.DetailListener() {
            @Override
            public void onItemClick(HomeMakingDetailBean.Evaluation evaluation) {
                ConfirmDialog confirmDialog = new ConfirmDialog(WashAreaDetailActivity.this,
                        MipmapIds.emptydialog_bg,
                        WashAreaDetailActivity.this.getResources().getString(StringIds.delete_confirm), Gravity.CENTER,
                        new ResultCallback() {
                            @Override
                            public void onCall(int flag, Object object) {
                                // The dialog reports flag 0 for confirm; any other flag just
                                // closes it without deleting.
                                if (flag == 0) {
                                    deleteEvaluation(evaluation);
                                }
                            }
                        });
                confirmDialog.show();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Links the popup's send action to sendComment and its image removal to a re-upload of the
     * remaining images.
     */
    private void initDiscussPopup() {
        discussPopup = new SendDiscussPopup(this, new SendDiscussPopup.DiscussListener() {
            @Override
            public void onItemClick(String discuss) {
                sendComment(discuss);

            }

            @Override
            public void onDelItem(int position) {
                // pictureUrls is rebuilt from the remaining images by uploading them again.
                selectedImages.remove(position);
                // The URLs are cleared at once, so a comment sent before the new upload finishes
                // carries no picture; if the removed image was the last one, nothing is uploaded
                // and the value stays null.
                pictureUrls = null;
                if (!selectedImages.isEmpty()) {
                    uploadPictures();
                }
            }
        });
    }

    /**
     * Builds the comment from the popup's text, star rating and anonymous checkbox, plus
     * pictureUrls if it is set, and sends it to the shop named in detailBean.
     */
    private void sendComment(String demond) {
        Map<String, String> passParams = new HashMap<String, String>();
        passParams.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        passParams.put("content", demond);
        // detailBean is set only after loadDetail succeeds. Until then sending a comment, or
        // calling via iv_call_icon, only shows a message.
        if (detailBean == null) {
            ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
            return;
        }
        passParams.put("toSystemJyh", detailBean.getSystemJyh());
        passParams.put("shopId", makingBean.getShopId() + "");
        // The rating comes from the popup, not from the ratingBar on this screen.
        passParams.put("rating", discussPopup.getRating() + "");
        // The checkbox maps to "1" for anonymous and "0" otherwise.
        if (discussPopup.isReadChecked()) {
            passParams.put("isAnonymous", "1");
        } else {
            passParams.put("isAnonymous", "0");
        }
        if (pictureUrls != null) {
            passParams.put("picture", pictureUrls);
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithParams("https://service.example/intellmanagerV3.0/app/ls/merchant/message", passParams,
                new BaseServer.MyObserver<JBaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean o) {
                        // Only code 200 counts as success; other replies just hide the loading
                        // indicator.
                        AppUtils.dismissLoading();
                        if ((!(o == null)) && o.getCode() == 200) {
                            ToastUtil.show(UbiApplication.getAppContext(), "评论成功!");
                            // Reloads the detail so the list shows the comment just posted.
                            loadDetail();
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
     * Uploads every image in selectedImages to the "apppm" folder and joins the returned URLs with
     * commas, so ["a","b"] becomes "a,b".
     */
    private void uploadPictures() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "apppm");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, selectedImages, "apppm", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> o) {
                AppUtils.dismissLoading();
                if ((!(o == null)) && o.getCode() == 200) {
                    // Reset before joining, so the result holds only the URLs from this reply.
                    pictureUrls = null;
                    for (String url : o.getData()) {
                        if (pictureUrls == null) {
                            pictureUrls = url;
                        } else {
                            pictureUrls = pictureUrls + "," + url;
                        }
                    }
                } else {
                    // A non-200 reply leaves pictureUrls as it was.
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


    /**
     * Must run after initView, since it writes into the bound views.
     */
    private void initData() {
        makingBean = (HomeMakingBean) getIntent().getSerializableExtra("beanData");
        if ((!(makingBean == null)) && (!(makingBean.getShopName() == null))) {
            titleNameView.setText(makingBean.getShopName());
        }

        // The rating shown is the list entry's value; loadDetail does not change it.
        ratingBar.setRating(makingBean.getRating());
        if (!(makingBean.getPicture() == null)) {
            Glide.with(this).load(makingBean.getPicture()).into(titleImageView);
        }

        // The popup and the adapter are created before loadDetail, because the success handler
        // calls adapter.setData.
        initDiscussPopup();
        initAdapter();
        loadDetail();
    }


    /**
     * Binds the header and detail views and sets the list to a vertical layout; the call and
     * comment icons send their clicks to onClick.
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
        addressView = (TextView) findViewById(ResourceIds.tv_address);
        serviceTypeView = (TextView) findViewById(ResourceIds.tv_service_type);
        phoneView = (TextView) findViewById(ResourceIds.tv_phone_number);
        introView = (TextView) findViewById(ResourceIds.tv_introduce);
        titleNameView = (TextView) findViewById(ResourceIds.tv_title_name);
        callIcon = (ImageView) findViewById(ResourceIds.iv_call_icon);
        ratingBar = (RatingBar) findViewById(ResourceIds.rb_discuss_point);
        gotoDiscussIcon = (ImageView) findViewById(ResourceIds.iv_goto_discuss);
        titleImageView = (ImageView) findViewById(ResourceIds.iv_title_img_view);

        recyclerView = (RecyclerView) findViewById(ResourceIds.ry_home_making_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        callIcon.setOnClickListener(this);
        gotoDiscussIcon.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Picked images: keep at most 10, upload them and show them in the popup
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                List<Uri> mSelected = MatisseLauncher.obtainResult(intent);
                Log.d("Matisse", "mSelected: " + selectedImages);
                // An empty list is swapped for a fresh one; a non-empty list is kept, so new picks
                // add to the earlier ones.
                if (selectedImages == null || selectedImages.size() <= 0) {
                    selectedImages = new ArrayList<Uri>();
                }
                // Picks past the limit of 10 are dropped: with 8 images kept and 5 picked, only
                // the first 2 are added.
                for (Uri uri : mSelected) {
                    if (selectedImages.size() < 10) {
                        selectedImages.add(uri);
                    }
                }
                // The whole list is uploaded again, not only the new images, so pictureUrls covers
                // every kept image.
                uploadPictures();
                discussPopup.setImages(selectedImages);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.iv_goto_discuss) {
            if (!(discussPopup == null)) {
                // The popup is anchored to the comment list at the bottom centre of the screen.
                discussPopup.showAtLocation((View) findViewById(ResourceIds.ry_home_making_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == ResourceIds.head_rightext) {
            Intent intent = new Intent(this, HomeMakingMyRequireActivity.class);
            startActivity(intent);
        } else if (id == ResourceIds.iv_call_icon) {
            if (detailBean == null) {
                ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
                return;
            }
            // The call target is detailBean's SystemJyh, the same value a comment sends as
            // toSystemJyh.
            Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", detailBean.getSystemJyh());
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_home_making_detail);
        initView();
        initData();

    }
}
