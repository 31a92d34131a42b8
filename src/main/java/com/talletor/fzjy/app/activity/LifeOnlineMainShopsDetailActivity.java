/*
 * Shows one shop's detail page. It takes the shop passed in the launching intent, fetches its full
 * info and evaluations from the merchant info endpoint, and lets the user post a rated comment
 * with optional photos, delete an evaluation, or call the shop. onCreate binds the views before
 * initData, which reads the intent, builds the comment popup and the evaluation adapter, and only
 * then calls loadShopInfo, whose reply fills that adapter. detailBean, filled by loadShopInfo, is
 * shared by sendComment and the call button. pictureUrls, rebuilt by uploadImages whenever photos
 * are picked or removed, goes out with the next comment.
 */
package com.talletor.fzjy.app.activity;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.lifeonline.activity.HomeMakingMyRequireActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingDetailBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.LifeOnlineMainShopsBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.housing.ui.HomeMakingDetailAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.SendDiscussPopup;
import app.callback.ResultCallback;
import matisse.MatisseLauncher;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifeOnlineMainShopsDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView addressView;
    private TextView serviceTypeView;
    private TextView phoneView;
    private TextView introView;
    private TextView titleView;
    private ImageView callIcon;
    private RatingBar ratingBar;
    private ImageView discussIcon;
    private RecyclerView detailList;
    private SendDiscussPopup discussPopup;
    private HomeMakingDetailAdapter evaluationAdapter;
    /**
     * Null until the first code 200 info reply; while null, sendComment refuses to post and the
     * call button falls back to the system dialer.
     */
    private HomeMakingDetailBean detailBean;
    /**
     * Shop passed under the "beanData" intent extra; its shopId keys the info request and each
     * posted comment.
     */
    private LifeOnlineMainShopsBean shopBean = null;
    /**
     * Photos picked for the pending comment, capped at 10 in onActivityResult; onDelItem positions
     * index into this list.
     */
    private List<Uri> selectedImages = new ArrayList<>();
    // Server urls of the uploaded selectedImages, comma-joined; null while none are uploaded.
    private String pictureUrls = null;

    /**
     * Posts the evaluation's messageId with the logged-in username. Only a code 200 reply removes
     * the row, and it is removed from the adapter locally without reloading the shop info; a reply
     * with any other code leaves the list as it was.
     */
    private void deleteMessage(HomeMakingDetailBean.Evaluation evaluation) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        params.put("messageId", evaluation.getMessageId() + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/merchant/deleteMessage", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonString = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<Object> baseBean = gson.fromJson(jsonString, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    if (baseBean != null) {
                        if (baseBean.getCode() == 200) {
                            ToastUtil.show(UbiApplication.getAppContext(), "删除成功!");
                            evaluationAdapter.removeEvaluation(evaluation);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "删除失败!");
            }

        });
    }

    /**
     * Tapping an evaluation asks for confirmation first, and only choice 0 from the dialog
     * callback leads to deleteMessage. This must run after initView, because detailList is looked
     * up there.
     */
    private void initEvaluationAdapter() {
        evaluationAdapter = new HomeMakingDetailAdapter(this, new HomeMakingDetailAdapter.DetailListener() {
            @Override
            public void onItemClick(HomeMakingDetailBean.Evaluation evaluation) {
                ConfirmDialog updateDialog = new ConfirmDialog(LifeOnlineMainShopsDetailActivity.this, MipmapIds.emptydialog_bg, getResources().getString(StringIds.delete_confirm), Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int which, Object obj) {
                        switch (which) {
                            case 0:
                                deleteMessage(evaluation);
                                break;
                        }
                    }

                });
                updateDialog.show();
            }

        });
        detailList.setAdapter(evaluationAdapter);
    }

    /**
     * Builds the comment popup. Sending text goes to sendComment. Removing a photo drops it from
     * selectedImages and uploads the remaining photos again, so pictureUrls names only what the
     * popup still shows.
     */
    private void initImageAdapter() {
        discussPopup = new SendDiscussPopup(this, new SendDiscussPopup.DiscussListener() {
            @Override
            public void onItemClick(String comment) {
                sendComment(comment);
            }

            @Override
            public void onDelItem(int position) {
                // The popup position is used directly as an index into selectedImages, so the
                // popup's order has to match this list.
                selectedImages.remove(position);
                uploadImages();
            }

        });
    }

    /**
     * Refuses to post until loadShopInfo has produced detailBean, since the comment is addressed
     * to that detail's systemJyh. The rating comes from the popup. isAnonymous is "1" when the
     * popup's box is checked and "0" otherwise.
     */
    private void sendComment(String comment) {
        if (detailBean == null) {
            ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        params.put("content", comment);
        params.put("toSystemJyh", detailBean.getSystemJyh());
        params.put("shopId", shopBean.getShopId() + "");
        params.put("rating", discussPopup.getRating() + "");
        if (discussPopup.isReadChecked()) {
            params.put("isAnonymous", "1");
        } else {
            params.put("isAnonymous", "0");
        }
        // When no upload has produced urls, the picture key is left out entirely rather than sent
        // empty.
        if (pictureUrls != null) {
            params.put("picture", pictureUrls);
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/merchant/message", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonString = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<Object> baseBean = gson.fromJson(jsonString, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    if (baseBean != null) {
                        if (baseBean.getCode() == 200) {
                            ToastUtil.show(UbiApplication.getAppContext(), "评论成功!");
                            // Reloads the shop so the adapter's list is replaced with one that
                            // includes the new evaluation.
                            loadShopInfo();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "评论失败!");
            }

        });
    }

    /**
     * The title is first set from the intent's shop name, then overwritten by the fetched name.
     * The rating bar shows only the rating carried in the intent and is not updated by
     * loadShopInfo.
     */
    private void initData() {
        shopBean = (LifeOnlineMainShopsBean) getIntent().getSerializableExtra("beanData");
        if (shopBean != null && shopBean.getShopName() != null) {
            titleView.setText(shopBean.getShopName());
        }
        ratingBar.setRating(shopBean.getRating());
        initImageAdapter();
        initEvaluationAdapter();
        loadShopInfo();
    }

    /**
     * On a code 200 reply, stores the detail, fills the text fields and replaces the adapter's
     * list with the detail's messages. A transport failure writes a failure text into the four
     * info fields. An exception while parsing the reply shows a toast and leaves the fields as
     * they were.
     */
    private void loadShopInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopBean.getShopId() + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/merchant/info", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonString = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<HomeMakingDetailBean> baseBean = gson.fromJson(jsonString, new TypeToken<JBaseBean<HomeMakingDetailBean>>() {
                    }.getType());
                    if (baseBean != null) {
                        if (baseBean.getCode() == 200) {
                            // Each successful reload replaces detailBean, so later comments and
                            // calls use the newest detail.
                            detailBean = baseBean.getData();
                            addressView.setText(detailBean.getAddress());
                            serviceTypeView.setText(detailBean.getSubdivide());
                            phoneView.setText(detailBean.getPhone());
                            introView.setText(detailBean.getIntro());
                            titleView.setText(detailBean.getShopName());
                            evaluationAdapter.setData(detailBean.getMessages());
                        }
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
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
     * Only the call icon and the discuss icon are routed to this activity's onClick. The header
     * back button finishes the activity through its own listener.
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
        addressView = findViewById(ResourceIds.tv_address);
        serviceTypeView = findViewById(ResourceIds.tv_service_type);
        phoneView = findViewById(ResourceIds.tv_phone_number);
        introView = findViewById(ResourceIds.tv_introduce);
        titleView = findViewById(ResourceIds.tv_title_name);
        callIcon = findViewById(ResourceIds.iv_call_icon);
        ratingBar = findViewById(ResourceIds.rb_discuss_point);
        discussIcon = findViewById(ResourceIds.iv_goto_discuss);
        detailList = findViewById(ResourceIds.ry_home_making_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        detailList.setLayoutManager(linearLayoutManager);
        callIcon.setOnClickListener(this);
        discussIcon.setOnClickListener(this);
    }

    /**
     * Request code 100 carries the picker's result. New picks are appended to any photos already
     * chosen, the popup is shown the combined list, and all of those photos are uploaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList<>();
            }
            // at most 10 images are kept
            for (Uri uri : mSelected) {
                // Picks beyond the cap are dropped silently; for example, with 8 photos kept and 5
                // picked, the first 2 are added and the last 3 are ignored.
                if (selectedImages.size() < 10) {
                    selectedImages.add(uri);
                }
            }
            discussPopup.setImages(selectedImages);
            uploadImages();
        }
    }

    /**
     * Uploads every photo in selectedImages and keeps the returned urls, comma-joined, in
     * pictureUrls for sendComment. Each call replaces pictureUrls, so after a pick or a delete it
     * names just the photos in the popup; no photos leave it null.
     */
    private void uploadImages() {
        // Cleared before uploading, so a comment sent while the upload is still running, or after
        // it fails, carries no pictures.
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
                        // Joins the returned urls in order; for example, urls a, b and c give
                        // "a,b,c".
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

    /**
     * The discuss icon opens the comment popup at the bottom centre, anchored to the evaluation
     * list. The call icon opens the in-app PhoneMainActivity with the shop's systemJyh as callNum
     * when it is present. Otherwise it opens the system dialer with FirstPage.projectMessage.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.iv_goto_discuss) {
            if (discussPopup != null) {
                discussPopup.showAtLocation((View) findViewById(ResourceIds.ry_home_making_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else {
            if (v.getId() == ResourceIds.head_rightext) {
                startActivity(new Intent(LifeOnlineMainShopsDetailActivity.this, HomeMakingMyRequireActivity.class));
            } else if (v.getId() == ResourceIds.iv_call_icon) {
                if (detailBean == null || detailBean.getSystemJyh() == null || detailBean.getSystemJyh().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FirstPage.projectMessage));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("callNum", detailBean.getSystemJyh());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * initView must run before initData, because initData writes to the title and rating views and
     * attaches the adapter to the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_home_making_detail);
        initView();
        initData();
    }

}
