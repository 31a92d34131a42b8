/*
 * Edits an existing post passed in as the serialized "bean" extra. The form starts filled with the
 * post's text and visibility. The user may change the text, the visibility through a range screen
 * (request code 101) and the images through a picker (request code 2). Each change to the image
 * list uploads the whole current selection and stores the returned URLs as one comma-joined
 * string. Submitting posts the text, the URLs if any, the range and a timestamp; on code 200 it
 * sets RESULT_OK, broadcasts "update_mine_page" and finishes. onCreate must call initView before
 * initData, because initData writes into the views that initView looks up.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.CommunityDynamicBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.ImageGridAdapter;

import matisse.MatisseLauncher;
import app.picker.MatisseTheme;
import engine.ImageLoaderEngine;

public class CommunityDynamicModifyActivity extends BaseActivity implements View.OnClickListener {
    private TextView releaseButton;
    private LinearLayout rangeLayout;
    private TextView releaseStatusText;
    private EditText descriptionEdit;
    /**
     * The post being edited; submitUpdate reads its id as pkId.
     */
    private CommunityDynamicBean dynamic;

    /**
     * Comma-joined URLs from the latest successful upload. While null, no picture parameter is
     * sent.
     */
    private String pictureUrls = null;
    /**
     * Starts as the edited post's own range (public "0" when it has none) and changes from the
     * range screen's result.
     */
    private String rangeType = "0";  //0: 公开, 1: 选定范围

    private ImageGridAdapter imageAdapter;
    /**
     * A raw list of picked image Uris, capped at 10 when new picks are added.
     */
    private List selectedImages;
    private RecyclerView imageRecycler;

    /**
     * Sends the trimmed text, the range and the client time as gmtModified. Any non-200 response
     * dismisses loading without a message, so the screen stays open.
     */
    private void submitUpdate() {
        RequestParams params = new RequestParams();
        params.put("pkId", "" + dynamic.getId());
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("descDetail", descriptionEdit.getText().toString().trim());

        if (pictureUrls != null) {
            params.put("prcture", pictureUrls);
        }

        params.put("isRange", rangeType);
        params.put("gmtModified", "" + System.currentTimeMillis());
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.community.example/intellmanagerV3.0/app/cd/info/update", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.showToast(UbiApplication.getAppContext(), "修改失败!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    str = new String(bytes, "UTF-8");
                } catch (Exception ignored) { }

                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean<String> result = gson.fromJson(str, new TypeToken<JBaseBean<String>>() { }.getType());
                if (result != null && result.getCode() == 200) {
                    ToastUtil.showToast(UbiApplication.getAppContext(), "修改成功!");
                    // Lets the list screen, which waits on request code 100, reload once this one
                    // finishes.
                    setResult(RESULT_OK);

                    //发送通知, 刷新数据
                    Intent intent = new Intent();
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);

                    finish();
                }
            }
        });
    }


    //URL multi-upload
    private void refreshImages() {
        Map<String, String> map = new HashMap<>();
        AppUtils.showLoading(CommunityDynamicModifyActivity.this);
        XutilsHttp.getInstance().uploadFiles(CommunityDynamicModifyActivity.this, selectedImages, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                // A failed upload leaves no URLs, so a submit that follows sends no picture
                // parameter.
                pictureUrls = null;
                ToastUtil.showToast(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> listJBaseBean) {
                AppUtils.dismissLoading();
                if (listJBaseBean != null && listJBaseBean.getCode() == 200) {
                    // Reset before joining, so the field reflects only this response. For example,
                    // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg". An empty list leaves it null, and a
                    // failed upload clears it.
                    pictureUrls = null;
                    List<String> data = listJBaseBean.getData();
                    for (String s : data) {
                        if (pictureUrls == null) {
                            pictureUrls = s;
                        } else {
                            pictureUrls = pictureUrls + "," + s;
                        }
                    }
                }
            }

            @Override
            public void onComplete() { }

            @Override
            public Boolean getCache() { return null; }
        });
    }

    /**
     * If the extra is missing, the fields stay empty and rangeType stays "0".
     */
    private void initData() {
        Serializable serializableExtra = getIntent().getSerializableExtra("bean");
        dynamic = (CommunityDynamicBean) serializableExtra;
        if (dynamic != null) {
            descriptionEdit.setText(dynamic.getDescDetail());
            if (dynamic.getIsRange() != null) rangeType = dynamic.getIsRange();
            // Only "1" shows the chosen-range label; every other value shows public.
            releaseStatusText.setText("1".equals(rangeType) ? "选定范围" : "公开");
        }
    }

    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("修改动态");

        descriptionEdit = findViewById(ResourceIds.ed_detail);
        releaseButton = findViewById(ResourceIds.btn_release);
        releaseStatusText = findViewById(ResourceIds.tv_release_status);
        rangeLayout = findViewById(ResourceIds.release_range);

        releaseButton.setOnClickListener(this);
        rangeLayout.setOnClickListener(this);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageRecycler = findViewById(ResourceIds.gv_add_picture);
        // Lays the image grid out in four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(CommunityDynamicModifyActivity.this, 4);
        imageRecycler.setLayoutManager(layoutManager);
        selectedImages = new ArrayList();
        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() { //添加图片
                // The picker opens only when the permission helper returns true; otherwise the tap
                // does nothing.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(CommunityDynamicModifyActivity.this)) {
                    return;
                }

                MatisseLauncher.fromActivity(CommunityDynamicModifyActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(CommunityDynamicModifyActivity.this.getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(2);

            }

            @Override
            public void delImg(int position) { //删除图片
                // Drops the image at that position, clears the old URLs and uploads the remaining
                // images again.
                selectedImages.remove(position);
                pictureUrls = null;
                refreshImages();
            }
        });

        imageRecycler.setAdapter(imageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //设置图片
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);

            Log.d("Matisse", "mSelected: " + selectedImages);
            // A null or empty list is replaced with a fresh one before the new picks are appended.
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList();
            }

            for (Uri uri : mSelected) {
                // Extra picks past 10 are dropped without notice; with 8 already chosen and 5
                // picked, only the first 2 are added.
                if (selectedImages.size() < 10) { //最多10张照片
                    selectedImages.add(uri);
                }
            }
            imageAdapter.setImages(selectedImages);

            // Uploads right after the grid updates, so pictureUrls changes only when that upload
            // succeeds.
            refreshImages();
        }

        //发布范围
        if (requestCode == 101 && resultCode == 100) {
            if (data.getStringExtra("data") != null) {
                if (data.getStringExtra("data").equals("1")) {
                    releaseStatusText.setText("选定范围");
                    rangeType = "1";
                } else {
                    releaseStatusText.setText("公开");
                    rangeType = "0";
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_community_dynamic_add);

        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.btn_release) { //提交修改
            // Checks the trimmed text, as submitUpdate sends it, so whitespace-only content is
            // rejected.
            if (TextUtils.isEmpty(descriptionEdit.getText().toString().trim())) {
                ToastUtil.showToast(UbiApplication.getAppContext(), "内容不能为空!");
                return;
            }

            submitUpdate();
        } else if (v.getId() == ResourceIds.release_range) { //可见范围
            // Request code 101 sends the range screen's answer to the branch in onActivityResult.
            Intent intent = new Intent(CommunityDynamicModifyActivity.this, CommunityDynamicRangeActivity.class);
            startActivityForResult(intent, 101);
        }
    }
}
