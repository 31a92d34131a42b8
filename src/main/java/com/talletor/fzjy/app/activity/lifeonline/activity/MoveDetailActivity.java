/*
 * Shows one merchant's details and its evaluations. It lets the user post a rated, optionally
 * anonymous comment with up to ten pictures, or delete an evaluation after confirming. initData
 * takes the HomeMakingBean passed as "beanData", shows its name, rating and picture at once,
 * builds the comment popup and list adapter, then loadShopDetail fetches the full record into
 * detail. Pictures picked under request code 100 are uploaded at once, and their returned urls are
 * kept comma-joined in pictureUrls for the next comment. A posted comment reloads the whole
 * detail, while a deletion removes one row locally.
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

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoveDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private HomeMakingDetailAdapter adapter;
    private TextView addressView;
    private TextView serviceTypeView;
    private TextView phoneView;
    private TextView introView;
    private TextView titleView;
    private ImageView callIcon;
    private ImageView gotoDiscussIcon;
    private RatingBar ratingBar;
    /**
     * Comment entry popup. It reports the typed text through onItemClick, supplies the rating and
     * the anonymous checkbox read by sendComment, and shows the chosen pictures.
     */
    private SendDiscussPopup pictureAdapter;
    private ImageView titleImage;

    /**
     * Row passed in by the list screen. Its shopId keys both the detail request and each posted
     * comment.
     */
    private HomeMakingBean bean = null;
    /**
     * Null until loadShopDetail gets a 200 reply, and replaced on each later one. sendComment and
     * the call icon check it and show a failure toast instead of acting while it is missing.
     */
    private HomeMakingDetailBean detail;

    //已选择的图片列表
    private List<Object> pictures = new ArrayList<>();

    //图片上传成功的url地址字符串，多个地址之间以逗号分隔
    private String pictureUrls = null;

    /**
     * 删除评论
     *
     * @param evaluation 评价
     */
    private void deleteEvaluation(HomeMakingDetailBean.Evaluation evaluation) {
        // Identifies the sender by the logged-in user's username and the target by the
        // evaluation's messageId, turned into text by string concatenation.
        HashMap<String, String> params = new HashMap<>();

        params.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        params.put("messageId", evaluation.getMessageId() + "");

        AppUtils.showLoading(MoveDetailActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://server.example/intellmanagerV3.0/app/ls/merchant/deleteMessage", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<HomeMakingDetailBean> info = gson.fromJson(json, new TypeToken<JBaseBean<HomeMakingDetailBean>>() {
                    }.getType());
                    // On code 200 the row is removed from the adapter directly instead of
                    // reloading the detail. A reply with another code shows no message and keeps
                    // the row.
                    if (info != null && info.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "删除成功!");
                        adapter.removeEvaluation(evaluation);
                    }
                } catch (Exception e) {
                    // A body that cannot be decoded ends here, with the failure toast.
                    AppUtils.dismissLoading();
                    ToastUtil.show(UbiApplication.getAppContext(), "删除失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "删除失败!");
            }
        });
    }

    /**
     * 加载商家详情数据
     */
    private void loadShopDetail() {
        HashMap<String, String> params = new HashMap<>();
        // Requires bean to be set, since its shopId, turned into text, is the only parameter.
        params.put("shopId", bean.getShopId() + "");

        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback("https://server.example/intellmanagerV3.0/app/ls/merchant/info", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<HomeMakingDetailBean> info = gson.fromJson(json, new TypeToken<JBaseBean<HomeMakingDetailBean>>() {
                    }.getType());
                    if (info != null && info.getCode() == 200) {
                        // detail and the views change only on a 200 reply, so after a non-200
                        // reload the earlier record and texts stay in place.
                        detail = info.getData();
                        //更新服务详情相关组件
                        addressView.setText(detail.getAddress());
                        serviceTypeView.setText(detail.getSubdivide());
                        phoneView.setText(detail.getPhone());
                        introView.setText(detail.getIntro());
                        // The name from the server replaces the one initData took from the passed
                        // bean.
                        titleView.setText(detail.getShopName());

                        //刷新列表数据
                        adapter.setData(detail.getMessages());
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a transport failure the four text fields show a failure placeholder. The
                // title keeps the passed bean's name, and detail keeps any earlier value.
                addressView.setText("获取失败");
                serviceTypeView.setText("获取失败");
                phoneView.setText("获取失败");
                introView.setText("获取失败");

                ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");

                AppUtils.dismissLoading();
            }
        });
    }

    private void setupAdapter() {
        // Tapping an evaluation row asks for confirmation before anything is deleted.
        adapter = new HomeMakingDetailAdapter(this, new HomeMakingDetailAdapter.DetailListener() {
            @Override
            public void onItemClick(HomeMakingDetailBean.Evaluation evaluation) {
                new ConfirmDialog(MoveDetailActivity.this, MipmapIds.emptydialog_bg,
                        getResources().getString(StringIds.delete_confirm),
                        Gravity.CENTER,
                        new ResultCallback() {
                            @Override
                            public void onCall(int Tag, Object Data) {
                                // Only result tag 0 from the dialog triggers the delete; any other
                                // tag leaves the evaluation in place.
                                if (Tag == 0) {
                                    //执行删除操作
                                    deleteEvaluation(evaluation);
                                }
                            }
                        }).show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setupPictureAdapter() {
        // Wires the popup: sending posts the comment, and removing a preview image drops it from
        // pictures.
        pictureAdapter = new SendDiscussPopup(MoveDetailActivity.this, new SendDiscussPopup.DiscussListener() {
            @Override
            public void onItemClick(String comments) {
                //输入评论后发送
                sendComment(comments);
            }

            @Override
            public void onDelItem(int position) {
                pictures.remove(position);
                // The old urls are discarded, and whatever remains is uploaded again so
                // pictureUrls matches the list. For example, removing one of three pictures
                // uploads the other two, and their two urls replace the old string. Removing the
                // last picture leaves pictureUrls null, so no picture key is sent.
                pictureUrls = null;
                if (!pictures.isEmpty()) {
                    uploadPictures();
                }
            }
        });
    }

    private void sendComment(String comments) {
        // The receiver's toSystemJyh comes from detail, so posting is refused with a toast until
        // the detail has loaded.
        if (detail == null) {
            ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        params.put("fromSystemJyh", FirstPage.loginBean.getUsername());
        params.put("content", comments);
        params.put("toSystemJyh", detail.getSystemJyh());
        params.put("shopId", bean.getShopId() + "");

        //评分
        params.put("rating", pictureAdapter.getRating() + "");

        //是否匿名
        if (pictureAdapter.isReadChecked()) {
            params.put("isAnonymous", "1");
        } else {
            params.put("isAnonymous", "0");
        }

        // pictureUrls holds whatever the last successful upload returned. Until an upload has
        // succeeded, or after a removal cleared it, the picture key is left out.
        if (pictureUrls != null) {
            params.put("picture", pictureUrls);
        }

        AppUtils.showLoading(MoveDetailActivity.this);
        // Unlike the other requests, this one uses the observer variant, which hands back an
        // already decoded JBaseBean. The loading indicator is closed in onNext and onError, not in
        // onComplete.
        XutilsHttp.getInstance().postWithParams("https://server.example/intellmanagerV3.0/app/ls/merchant/message", params, new BaseServer.MyObserver<JBaseBean>() {

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean info) {
                AppUtils.dismissLoading();
                // A reply with another code closes the indicator without any message.
                if (info != null && info.getCode() == 200) {
                    ToastUtil.show(UbiApplication.getAppContext(), "评论成功!");
                    //重新加载商家详情数据
                    loadShopDetail();
                }
            }
        });
    }

    /**
     * Uploads the whole current pictures list each time, not only the newly added ones. On success
     * it rebuilds pictureUrls from the returned urls in their order.
     */
    private void uploadPictures() {
        HashMap<String, String> params = new HashMap<>();

        params.put("path", "apppm");

        AppUtils.showLoading(MoveDetailActivity.this);
        XutilsHttp.getInstance().uploadFiles(this, pictures, "apppm",
                new BaseServer.MyObserver<JBaseBean<List<String>>>() {

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(JBaseBean<List<String>> info) {
                        AppUtils.dismissLoading();
                        if (info != null && info.getCode() == 200) {

                            // Worked example: returned urls a, b and c give "a" after the first
                            // pass, then "a,b", then "a,b,c". An empty returned list leaves
                            // pictureUrls null.
                            pictureUrls = null;
                            for (String url : info.getData()) {
                                if (pictureUrls == null) {
                                    pictureUrls = url;
                                } else {
                                    pictureUrls = pictureUrls + "," + url;
                                }
                            }
                            //上传成功，不需要提示
                        } else {
                            // pictureUrls is left at its previous value on this path.
                            ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
                        }
                    }
                });
    }


    /**
     * Order matters here. The views bound in initView must exist before the bean's fields are
     * shown, and the popup and adapter must be built before loadShopDetail, whose callbacks write
     * into adapter.
     */
    private void initData() {
        Intent intent = getIntent();
        bean = (HomeMakingBean) intent.getSerializableExtra("beanData");

        if (bean != null) {
            if (bean.getShopName() != null) {
                titleView.setText(bean.getShopName());
            }
        }

        ratingBar.setRating(bean.getRating());

        //设置头图片
        if (bean.getPicture() != null) {
            Glide.with(this)
                    .load(bean.getPicture())
                    .into(titleImage);
        }

        setupPictureAdapter();

        setupAdapter();

        loadShopDetail();
    }

    /**
     * Binds the header and detail fields, and routes taps on the call and comment icons to this
     * activity's onClick.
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
        titleView = (TextView) findViewById(ResourceIds.tv_title_name);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the picture picker result; a canceled pick is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            //图片选择成功
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + pictures);
            if(pictures == null || pictures.size() <=0){
                pictures = new ArrayList<>();
            }
            // New picks are appended to earlier ones, and the size check caps the total at 10.
            // With 8 already chosen and 5 picked, only the first 2 new ones are kept.
            for (Object obj : mSelected) {
                if (pictures.size() < 10) {
                    pictures.add(obj);
                }
            }

            //执行图片上传
            uploadPictures();
            // The upload has already started in the background, so pictureUrls keeps its previous
            // value until that upload returns.
            pictureAdapter.setImages(pictures);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceIds.iv_goto_discuss) {
            //申请评论
            if (pictureAdapter != null) {
                // The comment popup is shown anchored at the bottom centre, using the evaluation
                // list as its parent view.
                pictureAdapter.showAtLocation(
                        (View) findViewById(ResourceIds.ry_home_making_detail),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0,
                        0);
            }
        } else if (viewId == ResourceIds.head_rightext) {
            //我的邻友发布需求
            Intent intent = new Intent(this, HomeMakingMyRequireActivity.class);
            startActivity(intent);
        } else if (viewId == ResourceIds.iv_call_icon) {
            // Calling needs the loaded detail. The number passed on is detail's systemJyh, not the
            // phone text shown in phoneView.
            if (detail == null) {
                ToastUtil.show(UbiApplication.getAppContext(), "详情获取失败!");
                return;
            }
            //拨打会员系统电话
            Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", detail.getSystemJyh());
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_home_making_detail);

        // initView has to run first, because initData writes into the bound views and the adapter
        // attaches to the bound RecyclerView.
        initView();

        initData();
    }
}
