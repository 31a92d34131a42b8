/*
 * Collects a new post (title, description, one of two type labels, a visibility range and up to
 * ten images) and sends it to the server as a form. onCreate inflates the layout, initView binds
 * the views and the image grid, and initData reads the community id from the launching intent.
 * Picked images come back to onActivityResult under request code 2. They are appended to
 * selectedImages and the whole list is re-uploaded, which leaves the comma-joined URLs in
 * pictureUrls. The range screen returns under request code 101 and sets isRange. The release
 * button checks the title and content, then submitPost sends everything and closes the screen on
 * code 200.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.CommunityDynamicRangeActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.adapter2.ImageGridAdapter;
import engine.ImageLoaderEngine;
import app.event.RefreshEvent;
import app.event.RxBus;
import matisse.MatisseLauncher;
import app.picker2.BottomNumberPickerDialog;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.picker.MatisseTheme;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrafterAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText titleEdit;
    private EditText contentEdit;
    private TextView releaseButton;
    private LinearLayout housingTypeLayout;
    private TextView housingTypeName;
    /**
     * Position of the picked type label: 0 for the first, 1 for the second. It stays 0 until the
     * picker is confirmed and is sent as a decimal string.
     */
    private int typeId;
    private RecyclerView pictureRecycler;
    private ImageGridAdapter pictureAdapter;
    /**
     * Raw list of picked image Uris, handed to the adapter through setImages and capped at ten
     * entries by onActivityResult.
     */
    private List selectedImages;
    /**
     * Comma-joined URLs from the latest successful upload. It is null before any upload, while an
     * upload runs and after a failed one; in those cases submitPost leaves out the picture field.
     */
    private String pictureUrls = null;
    /**
     * Sent as the isRange field and replaced by whatever string the range screen returns.
     */
    private String isRange = "0";//默认公开
    private String communityId;
    private LinearLayout rangeLayout;
    private TextView releaseStatusText;

    /**
     * Shows the two type labels in a bottom picker. Confirming copies the chosen label into the
     * type view and stores its position as typeId, so picking the second label gives typeId 1.
     * Cancel changes nothing.
     */
    private void showTypePicker() {
        BottomNumberPickerDialog mPickDialog = new BottomNumberPickerDialog(this);
        List<String> lists = new ArrayList<>();
        lists.add("能工巧匠");
        lists.add("求助");
        mPickDialog.setValues(lists);
        mPickDialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which, String str) {
                housingTypeName.setText(str);
                typeId = which;
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {

            }
        });
        mPickDialog.show();
    }

    /**
     * Builds the save form from the current field values. Title and description are trimmed,
     * typeId and the current epoch milliseconds are sent as strings, and the community id is
     * whatever initData read.
     */
    private void submitPost() {
        HashMap<String, String> args = new HashMap<>();
        args.put("sysJyh",FirstPage.loginBean.getUsername());
        args.put("xqId",communityId);
        args.put("descDetail",contentEdit.getText().toString().trim());
        // With no uploaded images the picture key is left out entirely rather than sent empty.
        if (pictureUrls != null){
            args.put("picture",pictureUrls);
        }
        args.put("isRange",isRange);
        args.put("typeId",typeId + "");
        args.put("title",titleEdit.getText().toString().trim());
        args.put("gmtCreate",System.currentTimeMillis() + "");
        AppUtils.showLoading(CrafterAddActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/save", args, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = null;
                try {
                    result = new String(bytes, "utf-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // The response is parsed only to read its code; its data part is typed as
                    // Object and not used.
                    JBaseBean<Object> mJBaseBean = gson.fromJson(result, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    if (mJBaseBean != null) {
                        // Only code 200 counts as success. Any other code just dismisses the
                        // loading dialog and keeps the screen open with the entered data.
                        if (mJBaseBean.getCode() == 200) {
                            ToastUtil.show(UbiApplication.getAppContext(), "发布成功!");
                            RefreshEvent refreshEvent = new RefreshEvent();
                            // Posts a RefreshEvent of type 6 on RxBus before finishing, so
                            // subscribers listening for that type can react to the new post.
                            refreshEvent.setType(6);
                            RxBus.getInstance().post(refreshEvent);
                            finish();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                // Nothing entered is cleared on a transport failure, so the user can press release
                // again.
                ToastUtil.show(UbiApplication.getAppContext(), "发布失败!");
            }
        });
    }

    /**
     * Uploads every image now in selectedImages, not only newly added ones, so pictureUrls always
     * describes the full list. It is called after each pick and after each deletion.
     */
    private void uploadImages() {
        HashMap<String, String> args = new HashMap();
        // Cleared first so that a failed or still-running upload never leaves URLs from an earlier
        // image set in place.
        pictureUrls = null;
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, selectedImages, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> listJBaseBean) {
                AppUtils.dismissLoading();
                if (listJBaseBean != null) {
                    // On code 200 the returned URLs are joined in order, so ["a","b","c"] gives
                    // "a,b,c". An empty list leaves pictureUrls null.
                    if (listJBaseBean.getCode() == 200) {
                        pictureUrls = null;
                        for (String str : listJBaseBean.getData()) {
                            if (pictureUrls == null) {
                                pictureUrls = str;
                            } else {
                                pictureUrls = pictureUrls +  "," + str;
                            }
                        }
                        // Returning here skips the failure toast, which is shown for a null
                        // response or any code other than 200.
                        return;
                    }
                }
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
            }

        });
    }

    private void initData() {
        // Null when the launching intent has no xqId extra.
        communityId = getIntent().getStringExtra("xqId");
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headRigh = findViewById(ResourceIds.head_righ);
        headRighimg = findViewById(ResourceIds.head_righimg);
        headTitle = findViewById(ResourceIds.head_title);
        headRighimg.setVisibility(View.GONE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("帖子发布");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleEdit = findViewById(ResourceIds.tv_title);
        contentEdit = findViewById(ResourceIds.tv_content);
        releaseButton = findViewById(ResourceIds.btn_release);
        housingTypeName = findViewById(ResourceIds.tv_housing_type_name);
        releaseStatusText = findViewById(ResourceIds.tv_release_status);
        housingTypeLayout = findViewById(ResourceIds.ly_housing_type);
        rangeLayout = findViewById(ResourceIds.release_range);
        housingTypeLayout.setOnClickListener(this);
        rangeLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);

        pictureRecycler = findViewById(ResourceIds.gv_add_picture);
        selectedImages = new ArrayList();

        // Four thumbnails per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        pictureRecycler.setLayoutManager(mLayoutManager);
        pictureAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // The picker opens only when the permission helper reports the camera permission
                // as held; otherwise this tap launches nothing.
                boolean hasCameraPermission = PermissionHelper.getInstance().requestCameraPermissionWithDialog(CrafterAddActivity.this);
                if (hasCameraPermission){
                    // Allows JPEG and PNG, up to five images per pick, plus camera capture through
                    // the app's file provider. The result comes back to onActivityResult under
                    // request code 2.
                    MatisseLauncher.fromActivity(CrafterAddActivity.this).selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG)).countable(true).maxSelectable(5).capture(true).captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider")).gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85F).theme(MatisseTheme.Matisse_Dracula).imageEngine(new ImageLoaderEngine()).forResult(2);
                }
            }

            @Override
            public void delImg(int position) {
                // Removing an image triggers a full re-upload of the remaining list, so
                // pictureUrls drops the deleted URL as well.
                selectedImages.remove(position);
                uploadImages();
            }
        });
        pictureRecycler.setAdapter(pictureAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            // A null or empty list is replaced by a new one before the new images are appended.
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList<Uri>();
            }
            for (Uri pic : mSelected) {
                // The total is capped at ten. With eight images already chosen and five picked,
                // the first two are added and the other three dropped.
                if (selectedImages.size() < 10) {
                    selectedImages.add(pic);
                }
            }
            pictureAdapter.setImages(selectedImages);
            uploadImages();
        }

        // The range screen replies with result code 100 and a "data" extra. "1" shows the
        // selected-range label and any other value shows the public label; the raw string becomes
        // isRange.
        if(requestCode == 101 && resultCode == 100){
            if(data.getStringExtra("data") != null){
                if (data.getStringExtra("data").equals("1")){
                    releaseStatusText.setText("选定范围");
                }else {
                    releaseStatusText.setText("公开");
                }

                isRange  = data.getStringExtra("data");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks with this id are ignored.
        if (id == ResourceIds.head_rightext) {
            return;
        }
        if (id == ResourceIds.btn_release) {
            // Title and description must both be non-empty before submitting; each failed check
            // shows its own toast and stops.
            if (TextUtils.isEmpty(titleEdit.getText())){
                ToastUtil.show(UbiApplication.getAppContext(), "请填写标题!");
                return;
            }
            if (TextUtils.isEmpty(contentEdit.getText())){
                ToastUtil.show(UbiApplication.getAppContext(), "请进行具体表述!");
                return;
            }
            submitPost();
        } else if (id == ResourceIds.ly_housing_type) {
            showTypePicker();
        } else if (id == ResourceIds.release_range) {
            // Opens the range chooser under request code 101, which onActivityResult handles.
            startActivityForResult(new Intent(this,CommunityDynamicRangeActivity.class),101);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_crafter_add);

        initView();

        initData();
    }
}
