/*
 * Shows one shop's details and reviews, lets the user post a review with up to five photos, and
 * lets the user delete a review. The shop bean passed in the intent fills the title, rating and
 * image at once. loadShopInfo then fetches the full record into detail and hands its messages to
 * the adapter. Photos picked in onActivityResult or removed in the popup are re-uploaded by
 * uploadImages, which rebuilds pictureUrls for sendComment. A successful post reloads the shop
 * info, while a confirmed delete only removes the entry from the adapter.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telbetia.common_view.http.BaseServer;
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

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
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

public class ExpressageDetailActivity extends BaseActivity implements View.OnClickListener {
    //详细地址
    private TextView addressText;
    //服务类型
    private TextView serviceTypeText;
    //电话
    private TextView phoneText;
    //介绍信息
    private TextView introText;
    //名称
    private TextView titleText;
    //电话
    private ImageView callIcon;
    //评论
    private ImageView discussIcon;
    //图标
    private ImageView titleImage;
    //分数
    private RatingBar ratingBar;
    //评论列表
    private RecyclerView recyclerView;
    //适配器
    private HomeMakingDetailAdapter adapter;

    /**
     * Raw list of picked photo Uris, kept at no more than five by onActivityResult and shown in
     * the popup via setImages. The popup's onDelItem removes by index here, so its positions must
     * line up with this list's order.
     */
    private List selectedImages = new ArrayList();
    // Server urls of the uploaded selectedImages, comma-joined; null while none are uploaded.
    private String pictureUrls = null;
    //评论弹窗
    private SendDiscussPopup commentPopup;

    /**
     * Read from the "beanData" intent extra in initData; its shopId goes into the shop info
     * request and every posted comment.
     */
    private HomeMakingBean bean = null;
    /**
     * Null until loadShopInfo gets a 200 response; sendComment and the call icon do nothing while
     * it is null.
     */
    private HomeMakingDetailBean detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to the views that initView
        // looks up.
        this.setContentView(LayoutRes.activity_home_making_detail);
        initView();
        initData();
    }

    private void initView() {
        // The header fields are inherited from BaseActivity; only the back button is shown and
        // wired here.
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        //来显示
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("详细信息");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressText = (TextView) this.findViewById(ResourceIds.tv_address);
        serviceTypeText = (TextView) this.findViewById(ResourceIds.tv_service_type);
        phoneText = (TextView) this.findViewById(ResourceIds.tv_phone_number);

        introText = (TextView) this.findViewById(ResourceIds.tv_introduce);

        titleText = (TextView) this.findViewById(ResourceIds.tv_title_name);
        callIcon = (ImageView) this.findViewById(ResourceIds.iv_call_icon);
        ratingBar = (RatingBar) this.findViewById(ResourceIds.rb_discuss_point);

        discussIcon = (ImageView) this.findViewById(ResourceIds.iv_goto_discuss);
        titleImage = (ImageView) this.findViewById(ResourceIds.iv_title_img_view);
        recyclerView = (RecyclerView) this.findViewById(ResourceIds.ry_home_making_detail);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        callIcon.setOnClickListener(this);
        discussIcon.setOnClickListener(this);
    }

    /**
     * Fills what the intent bean already knows, then builds the popup and adapter before
     * loadShopInfo, whose response handler calls adapter.setData.
     */
    private void initData(){
        Intent intent = getIntent();
        bean = (HomeMakingBean) intent.getSerializableExtra("beanData");
        if (bean != null && bean.getShopName() != null) {
            titleText.setText(bean.getShopName());
        }

        // The rating comes only from the intent bean; loadShopInfo does not update it.
        ratingBar.setRating(bean.getRating());
        if (bean.getPicture() != null) {
            Glide.with(this).load(bean.getPicture()).into(titleImage);
        }
        initCommentPopup();
        initAdapter();
        loadShopInfo();
    }

    private void initAdapter() {
        adapter = new HomeMakingDetailAdapter(this, new HomeMakingDetailAdapter.DetailListener() {
            @Override
            public void onItemClick(HomeMakingDetailBean.Evaluation evaluation) {
                // The callback's type 0 is the only value that leads to the delete request; any
                // other type leaves the review in place.
                ConfirmDialog confirmDialog = new ConfirmDialog(ExpressageDetailActivity.this, MipmapIds.emptydialog_bg, getResources().getString(StringIds.delete_confirm), Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int type, Object info) {
                        switch (type) {
                            case 0:
                                requestDeleteEvaluation(evaluation);
                                break;
                            default:
                                break;
                        }
                    }
                });
                confirmDialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadShopInfo(){
        Map<String,Object> param = new HashMap<>();
        // shopId is sent as a string by concatenating with an empty string.
        param.put("shopId",bean.getShopId()+"");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/info", param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] arg1, byte[] res) {
                try {
                    String result = new String(res, "UTF-8");
                    // The loading dialog is dismissed both here and in the catch, so it also
                    // closes when decoding or parsing throws.
                    AppUtils.dismissLoading();
                    JBaseBean<HomeMakingDetailBean> bean = new Gson().fromJson(result, new TypeToken<JBaseBean<HomeMakingDetailBean>>() {}.getType());
                    // Any code other than 200 leaves the views as they are, with no message.
                    if (bean != null && bean.getCode() == 200) {
                        // Setting detail here is what enables sendComment and the call icon.
                        detail = bean.getData();
                        //更新信息
                        addressText.setText(detail.getAddress());
                        serviceTypeText.setText(detail.getSubdivide());
                        phoneText.setText(detail.getPhone());
                        introText.setText(detail.getIntro());
                        titleText.setText(detail.getShopName());
                        // Replaces the whole review list, so the reload after a posted comment
                        // shows the new entry.
                        adapter.setData(detail.getMessages());
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int i, Header[] arg1, byte[] arg2, Throwable arg3) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "加载失败!");
            }
        });
    }

    private void initCommentPopup() {
        commentPopup = new SendDiscussPopup(this, new SendDiscussPopup.DiscussListener() {
            @Override
            public void onItemClick(String content) {
                sendComment(content);
            }

            @Override
            public void onDelItem(int position) {
                // Removes by index, then uploads every remaining photo to rebuild pictureUrls. For
                // example, with three photos and index 1 deleted, two photos are uploaded and
                // pictureUrls ends with two urls.
                selectedImages.remove(position);
                uploadImages();
            }
        });
    }

    private void sendComment(String content) {
        // shop details not loaded yet
        if (detail == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // The sender is the logged-in user's name taken from the static login bean on FirstPage.
        param.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        param.put("content", content);
        // The receiver comes from the loaded detail, which is why the method returns early while
        // detail is null.
        param.put("toSystemJyh", detail.getSystemJyh());
        param.put("shopId", bean.getShopId() + "");
        param.put("rating", this.commentPopup.getRating() + "");
        // The popup's checkbox state is sent as isAnonymous "1" when checked and "0" otherwise.
        if (this.commentPopup.isReadChecked()) {
            param.put("isAnonymous", "1");
        } else {
            param.put("isAnonymous", "0");
        }
        // pictureUrls is null when there are no photos, when an upload failed, or while an upload
        // is still running, so in those cases the comment is sent without a picture field.
        if (pictureUrls != null) {
            param.put("picture", pictureUrls);
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/message", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] arg1, byte[] res) {
                try {
                    String result = new String(res, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean<String> bean = new Gson().fromJson(result, new TypeToken<JBaseBean<String>>() {
                    }.getType());
                    if (bean != null && bean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "评论成功!");
                        // Reloads the shop info so the adapter gets the updated message list.
                        loadShopInfo();
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int i, Header[] arg1, byte[] arg2, Throwable arg3) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "评论失败!");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that came back with RESULT_OK are handled; canceled
        // picks change nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList();
            }
            // New picks are appended until the list holds five. For example, with three already
            // held and four picked, the first two are added and the other two are dropped.
            for (Uri s : mSelected) {
                if (selectedImages.size() < 5) {
                    selectedImages.add(s);
                }
            }
            // The whole list is uploaded, not just the new picks, so pictureUrls always covers
            // every photo shown in the popup.
            commentPopup.setImages(selectedImages);
            uploadImages();
        }
    }

    /**
     * Uploads every photo in selectedImages and keeps the returned urls, comma-joined, in
     * pictureUrls for sendComment. Each call replaces pictureUrls, so after a pick or a delete it
     * names just the photos in the popup; no photos leave it null.
     */
    private void uploadImages() {
        pictureUrls = null;
        if (selectedImages.isEmpty()) {
            return;
        }
        AppUtils.showLoading(this);
        // The upload result arrives later through the observer; until then pictureUrls stays null
        // from the reset above.
        XutilsHttp.getInstance().uploadFiles(this, selectedImages, "apppm", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> baseBean) {
                AppUtils.dismissLoading();
                // On a non-200 code, as in onError, pictureUrls stays null, so a later comment has
                // no pictures.
                if (baseBean != null && baseBean.getCode() == 200) {
                    for (String url : baseBean.getData()) {
                        // Urls are joined in the order the server returns them. For example, a
                        // response of u1 then u2 gives "u1,u2".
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
     * Dispatches by view id; initView wires only the call icon and the discuss icon to this
     * listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.iv_goto_discuss) {
            if (commentPopup != null) {
                // The popup is anchored to the review list and placed at the bottom center of the
                // window.
                commentPopup.showAtLocation((View) findViewById(ResourceIds.ry_home_making_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == ResourceIds.head_rightext) {
            startActivity(new Intent(this, HomeMakingMyRequireActivity.class));
        } else if (id == ResourceIds.iv_call_icon) {
            // shop details not loaded yet
            if (detail == null) {
                return;
            }
            // Opens the app's dialer screen and passes the shop's systemJyh as callNum.
            Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", detail.getSystemJyh());
            startActivity(intent);
        }
    }

    /**
     * Sends the current user's name and the review's messageId. On a 200 code, the review is
     * removed from the adapter without reloading the list.
     */
    private void requestDeleteEvaluation(HomeMakingDetailBean.Evaluation evaluation) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        param.put("messageId", evaluation.getMessageId() + "");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/deleteMessage", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] arg1, byte[] res) {
                try {
                    String result = new String(res, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean<Object> bean = new Gson().fromJson(result, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    if (bean != null && bean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "删除成功!");
                        // Local removal keeps the list in step without another shop info request.
                        adapter.removeEvaluation(evaluation);
                    }
                } catch (Exception e) {
                    // 异常
                }
            }

            @Override
            public void onFailure(int i, Header[] arg1, byte[] arg2, Throwable arg3) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "删除失败!");
            }
        });
    }
}
