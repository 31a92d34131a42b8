/*
 * Lets the user edit an existing post. It fills the title, body and type checkbox from the post in
 * the launching intent, then sends the edited fields to the update endpoint. Picked images are
 * held in imageList, shown through pictureAdapter, and uploaded as a whole each time the list
 * changes. The comma-joined URLs from the last successful upload are kept in pictureUrls and added
 * to the update request. A range screen started for request code 101 returns the visibility choice
 * and community id kept in isRange and selectedXqId. On a 200 reply the activity broadcasts
 * update_mine_page and closes.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ImageGridAdapter;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.CommunityDynamicRangeActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecDetailBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import toast.ToastUtil;
import engine.ImageLoaderEngine;
import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GardaTecPostsModifyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rangeLayout;

    private CheckBox typeCheckBox;
    private TextView releaseButton;

    private TextView releaseStatusView;

    private RecyclerView pictureRecycler;
    private ImageGridAdapter pictureAdapter;
    /**
     * Raw list of picked image Uris, shared with pictureAdapter and passed whole to each upload;
     * onActivityResult caps it at 10 entries.
     */
    private List imageList;

    private EditText titleInput;
    private EditText contentInput;

    /**
     * Comma-joined URLs from the latest successful upload, sent as the picture parameter; while
     * null the request has no picture parameter.
     */
    private String pictureUrls = null;

    private String isRange ="0";// "0"公开，"1"小区内

    /**
     * Community id returned by the range screen; while it is null, updatePost sends no xqId.
     */
    private String selectedXqId = null;

    /**
     * Community id from the launching intent's xqId extra, copied into selectedXqId when the range
     * screen returns a choice other than 1.
     */
    private String xqId;

    /**
     * Post being edited, taken from the bean extra; its id becomes pkId, and updatePost sends
     * nothing while it is null.
     */
    private GardaTecDetailBean tribeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_interest_tribe_release);
        // initView must run first, because initData writes into the inputs and checkbox that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        tribeDetail = (GardaTecDetailBean) getIntent().getSerializableExtra("bean");
        xqId = getIntent().getStringExtra("xqId");
        if (tribeDetail != null){
            if (tribeDetail.getDescDetail() != null){
                contentInput.setText(tribeDetail.getDescDetail());
            }

            if (tribeDetail.getTitle() != null){
                titleInput.setText(tribeDetail.getTitle());
            }
            // typeId 0 maps to a checked box, matching updatePost, which sends 0 for checked and 1
            // otherwise, so an untouched box keeps the post's type.
            if (tribeDetail.getTypeId() == 0){
                typeCheckBox.setChecked(true);
            }else {
                typeCheckBox.setChecked(false);
            }

        }
    }

    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headRigh = findViewById(ResourceIds.head_righ);
        headRighimg = findViewById(ResourceIds.head_righimg);
        headTitle = findViewById(ResourceIds.head_title);

        headRighimg.setVisibility(View.GONE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("帖子修改");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleInput = findViewById(ResourceIds.tv_title);
        contentInput = findViewById(ResourceIds.tv_content);
        releaseButton = findViewById(ResourceIds.btn_release);
        releaseStatusView = findViewById(ResourceIds.tv_release_status);

        rangeLayout = findViewById(ResourceIds.release_range);
        typeCheckBox = findViewById(ResourceIds.cb_is_check);
        releaseButton.setText("修改");
        rangeLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);

        pictureRecycler = findViewById(ResourceIds.gv_add_picture);
        // Four thumbnails per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        pictureRecycler.setLayoutManager(layoutManager);
        imageList = new ArrayList<>();
        pictureAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // Returns without opening the picker when the permission helper reports false.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(GardaTecPostsModifyActivity.this))
                    return;
                // Opens the picker for JPEG and PNG, up to 5 per pick, with camera capture
                // allowed; the chosen Uris come back in onActivityResult under request code 2.
                MatisseLauncher.fromActivity(GardaTecPostsModifyActivity.this)
                        .choose(MimeType.of( MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85F)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(2);
            }

            @Override
            public void delImg(int position) {
                // position is the adapter index, and on a List remove(int) takes the index
                // overload rather than removing by object.
                imageList.remove(position);
                // The remaining images are uploaded again so the saved URLs match the list.
                pictureUrls = null;
                // When the last image is removed no upload runs, so pictureUrls stays null and the
                // update carries no picture parameter.
                if (!imageList.isEmpty()) {
                    uploadImages();
                }
            }
        });
        pictureRecycler.setAdapter(pictureAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> uriList = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + imageList);
            // An empty list is swapped for a fresh one; whichever list ends up here is handed to
            // the adapter through setImages.
            if (imageList == null || imageList.size() <= 0) {
                imageList = new ArrayList();
            }
            for (Uri uri : uriList) {
                // Caps the list at 10: with 8 images held and 5 new picks, only the first 2 are
                // added and the other 3 are dropped.
                if (imageList.size() < 10) {
                    imageList.add(uri);
                }
            }
            pictureAdapter.setImages(imageList);

            // Uploads the whole list, not only the new Uris, so a successful reply yields URLs for
            // every image shown.
            uploadImages();
        }

        // Range-screen result, recognised by result code 100 and a non-null data extra; other
        // returns skip this block.
        if (requestCode == 101 && resultCode == 100 && data.getStringExtra("data") != null) {
            // Choice 1 takes the name and xqId extras; a missing xqId keeps whatever selectedXqId
            // held before.
            if (data.getStringExtra("data").equals("1")) {
                if (data.getStringExtra("name") != null) {
                    releaseStatusView.setText(data.getStringExtra("name"));
                } else {
                    releaseStatusView.setText("选定范围");
                }
                if (data.getStringExtra("xqId") != null) {
                    selectedXqId = data.getStringExtra("xqId");
                }
            } else {
                // Any other choice falls back to the intent's community id, which may itself be
                // null.
                releaseStatusView.setText("公开");
                selectedXqId = xqId;
            }

            // Stored exactly as returned, so the request carries the same string the range screen
            // sent, for example 0 or 1.
            isRange = data.getStringExtra("data");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Title and body must be non-empty before sending; text made only of spaces passes here
        // and is trimmed to empty in updatePost.
        if (id == ResourceIds.btn_release) {
            if (TextUtils.isEmpty(titleInput.getText())){
                ToastUtil.show(UbiApplication.getAppContext(),"请填写标题!");
                return;
            }
            if (TextUtils.isEmpty(contentInput.getText())){
                ToastUtil.show(UbiApplication.getAppContext(),"请进行具体表述!");
                return;
            }
            updatePost();
        } else if (id == ResourceIds.release_range) {
            startActivityForResult(new Intent(this, CommunityDynamicRangeActivity.class), 101);
        }
    }

    private void updatePost(){
        RequestParams params = new RequestParams();
        // sysJyh is the logged-in user's name, so FirstPage.loginBean must be set before this
        // screen submits.
        params.put("sysJyh", FirstPage.loginBean.getUsername());

        if (tribeDetail!=null){
            // pkId identifies the post to update; concatenating with an empty string turns the id
            // into text.
            params.put("pkId", ""+tribeDetail.getId());
            params.put("descDetail", contentInput.getText().toString().trim());
            if (pictureUrls != null) {
                params.put("picture", pictureUrls);
            }

            // Sent even when the range screen was never opened, in which case it is the default 0.
            params.put("isRange", isRange);
            // The community picked on the range screen, when one was.
            if (selectedXqId != null) {
                params.put("xqId", selectedXqId);
            }

            // Checked sends typeId 0 and unchecked sends 1, the same mapping initData reads back.
            if (typeCheckBox.isChecked()) {
                params.put("typeId", "0");
            } else {
                params.put("typeId", "1");
            }
            params.put("title",titleInput.getText().toString().trim());
            // gmtModified is the device clock in epoch milliseconds, as a decimal string.
            params.put("gmtModified", ""+ System.currentTimeMillis());

            // Both callbacks dismiss this indicator, on success before the reply is parsed.
            AppUtils.showLoading(this);
            HttpHelper.postWithParams("https://www.server.example/intellmanagerV3.0/app/tribe/post/update",params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // If decoding throws, result stays null; Gson returns null for a null string,
                    // so baseBean is null and nothing further happens.
                    String result = null;
                    try {
                        result = new String(responseBody, "UTF-8");
                    } catch (Exception e) {
                    }
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean baseBean = gson.fromJson(result, new TypeToken<JBaseBean>() {
                    }.getType());
                    // Only code 200 counts as success; any other code leaves the screen open with
                    // no message.
                    if (baseBean != null && baseBean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(),"修改成功!");

                        Intent intent = new Intent();
                        // Broadcast before finish so receivers registered for update_mine_page
                        // learn that the post changed.
                        intent.setAction("update_mine_page");
                        sendBroadcast(intent);
                        finish();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network failure only hides the indicator; the form stays filled and the
                    // button can be tapped again.
                    AppUtils.dismissLoading();
                }
            });

        }else {
            ToastUtil.show(UbiApplication.getAppContext(),"数据错误!");
        }
    }

    /**
     * Uploads every entry in imageList with the appimg argument, then rebuilds pictureUrls from
     * the URL list in the reply.
     */
    private void uploadImages() {
        Map<String, String> maps = new HashMap<>();
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, imageList, "appimg", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                // Cleared on error, so the update goes without a picture parameter until a later
                // upload succeeds.
                pictureUrls = null;
                ToastUtil.show(UbiApplication.getAppContext(),"图片上传失败，请重试!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> listJBaseBean) {
                AppUtils.dismissLoading();
                // A reply without code 200 leaves pictureUrls as it was and shows nothing.
                if (listJBaseBean != null && listJBaseBean.getCode() == 200) {

                    // Joins the returned URLs in order: a, b and c become a,b,c; an empty data
                    // list leaves pictureUrls null.
                    pictureUrls = null;
                    for (String str : listJBaseBean.getData()) {
                        if (pictureUrls == null) {
                            pictureUrls = str;
                        } else {
                            pictureUrls = pictureUrls + "," + str;
                        }
                    }
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }
}
