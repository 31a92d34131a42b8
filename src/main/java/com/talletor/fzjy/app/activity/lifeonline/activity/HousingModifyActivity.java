/*
 * Edits an existing housing post passed in as the Serializable "data" extra. initView binds the
 * form and the image grid, then initData fills the form from the post; initView has to come first
 * because initData writes into those views. The type is picked in a bottom picker, the range comes
 * back from CommunityDynamicRangeActivity, and images come from a picker and are uploaded straight
 * away, which stores their URLs as a comma-joined string. The release button checks the title and
 * content, then posts the update. On code 200 it broadcasts "update_mine_page", sets RESULT_OK and
 * finishes.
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
import com.talletor.fzjy.app.activity.lifeonline.bean.HousingMainBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.picker.MatisseTheme;
import app.picker2.BottomNumberPickerDialog;
import app.adapter2.ImageGridAdapter;
import matisse.MatisseLauncher;
import engine.ImageLoaderEngine;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shares header fields such as headBack and headTitle with BaseActivity, which declares them.
 */
public class HousingModifyActivity extends BaseActivity implements View.OnClickListener {
    private EditText titleInput;
    private EditText contentInput;
    private TextView releaseButton;
    private TextView typeNameText;
    private RecyclerView pictureRecycler;
    private TextView statusText;

    private ImageGridAdapter pictureAdapter;
    private List mSelected;
    private LinearLayout typeLayout;
    private LinearLayout rangeLayout;
    private HousingMainBean housingBean;
    /**
     * Comma-joined URLs from the last successful upload; it stays null until an upload in this
     * screen succeeds.
     */
    private String imageUrls = null;
    /**
     * Position in the type picker: 0, 1 or 2, in the same order that initData uses to map it to a
     * label.
     */
    private int typeId;
    /**
     * Starts as the edited post's own range ("0" when it has none); the range screen's value
     * replaces it.
     */
    private String rangeValue = "0";

    /**
     * Lists the three type labels in a fixed order, so the picked position can be stored directly
     * as typeId.
     */
    private void showTypeDialog() {
        BottomNumberPickerDialog dialog = new BottomNumberPickerDialog(this);
        List<String> values = new ArrayList<>();
        values.add("出租");
        values.add("求租");
        values.add("购置");

        dialog.setValues(values);
        dialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
            @Override
            public void onConfirmClick(DialogInterface dialogInterface, int position, String value) {
                typeNameText.setText(value);
                typeId = position;
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {

            }
        });
        dialog.show();
    }

    /**
     * Posts the edited post. The community id and name are taken from the first entry of the
     * login's params, not from the post being edited.
     */
    private void submitModify() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkId", "" + housingBean.getId());
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("houseId", "" + FirstPage.loginBean.getParams().get(0).getXqid());
        params.put("houseName", FirstPage.loginBean.getParams().get(0).getXqname());
        params.put("descDetail", contentInput.getText().toString().trim());
        // The picture field is sent only after a successful upload in this screen; otherwise it is
        // left out.
        if (imageUrls != null) {
            params.put("prcture", imageUrls);
        }

        params.put("isRange", rangeValue);
        params.put("typeId", "" + typeId);
        params.put("title", titleInput.getText().toString().trim());
        params.put("gmtModified", "" + System.currentTimeMillis());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.housing-server.example/intellmanagerV3.0/app/pm/house/sell/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The reply is decoded as UTF-8 before Gson parses it.
                    String resultStr = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<Object> base = gson.fromJson(resultStr, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    if (base != null) {
                        // Any code other than 200 shows no message and keeps the screen open.
                        if (base.getCode() == 200) {
                            ToastUtil.show(UbiApplication.getAppContext(), "修改成功!");
                            // The broadcast reloads the list screen's receiver; setResult also
                            // covers a caller that used startActivityForResult.
                            Intent intent = new Intent();
                            intent.setAction("update_mine_page");
                            sendBroadcast(intent);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    ToastUtil.show(UbiApplication.getAppContext(), "修改失败!");
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "修改失败!");
            }
        });
    }

    /**
     * Re-uploads the whole current selection each time, so imageUrls always reflects the full list
     * rather than only the new images.
     */
    private void uploadImages() {
        HashMap<String, String> params = new HashMap<>();
        AppUtils.showLoading(this);
        XutilsHttp.getInstance()
                .uploadFiles(this, mSelected, "appol",
                        new BaseServer.MyObserver<JBaseBean<List<String>>>() {
                            @Override
                            public Boolean getCache() {
                                return null;
                            }

                            @Override
                            public void onNext(JBaseBean<List<String>> result) {
                                AppUtils.dismissLoading();
                                if (result == null) return;
                                // imageUrls is reset and rebuilt only on code 200. For example,
                                // data ["a", "b"] gives "a,b", and an empty list leaves it null.
                                if (result.getCode() == 200) {
                                    imageUrls = null;
                                    for (String url : result.getData()) {
                                        if (imageUrls == null) {
                                            imageUrls = url;
                                        } else {
                                            imageUrls += "," + url;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppUtils.dismissLoading();
                                // After a failed upload no URLs are kept, so submitModify leaves
                                // the picture field out.
                                imageUrls = null;
                                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Fills the form from the post; if the extra is missing or the cast fails, the form stays
     * blank and typeId stays 0.
     */
    private void initData() {
        try {
            housingBean = (HousingMainBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {

        }

        if (housingBean != null) {
            titleInput.setText(housingBean.getTitle());
            contentInput.setText(housingBean.getDescDetail());
            // A typeId outside 0–2 leaves the label text as the layout set it, but the number is
            // still copied into typeId.
            if (housingBean.getTypeId() == 0) {
                typeNameText.setText("出租");
            } else if (housingBean.getTypeId() == 1) {
                typeNameText.setText("求租");
            } else if (housingBean.getTypeId() == 2) {
                typeNameText.setText("购置");
            }
            typeId = housingBean.getTypeId();
            if (housingBean.getIsRange() != null) rangeValue = housingBean.getIsRange();
            statusText.setText("1".equals(rangeValue) ? "选定范围" : "公开");

        }
    }

    /**
     * Reuses the add screen's layout and changes the title and button text to the edit wording.
     */
    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("修改");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleInput = findViewById(ResourceIds.tv_title);
        contentInput = findViewById(ResourceIds.tv_content);
        releaseButton = findViewById(ResourceIds.btn_release);
        typeNameText = findViewById(ResourceIds.tv_housing_type_name);
        statusText = findViewById(ResourceIds.tv_release_status);

        typeLayout = findViewById(ResourceIds.ly_housing_type);
        rangeLayout = findViewById(ResourceIds.release_range);
        typeLayout.setOnClickListener(this);
        rangeLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        typeNameText.setOnClickListener(this);

        releaseButton.setText("修改");

        pictureRecycler = (RecyclerView) findViewById(ResourceIds.gv_add_picture);
        // The selection starts empty; images already on the post are not loaded into the grid.
        mSelected = new ArrayList<>();
        // The grid shows four thumbnails per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        pictureRecycler.setLayoutManager(layoutManager);
        pictureAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // If the camera permission is not granted yet, the helper shows its dialog and the
                // picker is not opened.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(HousingModifyActivity.this)) {
                    return;
                }
                // Opens the image picker; the result comes back with request code 2
                MatisseLauncher.fromActivity(HousingModifyActivity.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(2);
            }

            // Removes one image and re-uploads what is left, so imageUrls matches the images still
            // shown.
            @Override
            public void delImg(int index) {
                mSelected.remove(index);
                uploadImages();
            }
        });
        pictureRecycler.setAdapter(pictureAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_housing_add);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the image picker started from addImg.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelectedImages = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            if (mSelected == null || mSelected.size() <= 0) {
                mSelected = new ArrayList<>();
            }
            for (Uri item : mSelectedImages) {
                // The selection is capped at 10 in total. For example, with 8 images already
                // selected, picking 5 adds only the first 2.
                if (mSelected.size() < 10) {
                    mSelected.add(item);
                }
            }
            pictureAdapter.setImages(mSelected);
            // The grid is refreshed before the upload starts, so thumbnails appear even if the
            // upload later fails.
            uploadImages();
        }

        // The range screen answers with result code 100, not RESULT_OK; "1" means a chosen range,
        // and any other value shows the public label.
        if (requestCode == 101 && resultCode == 100) {
            if (data.getStringExtra("data") != null) {
                if (data.getStringExtra("data").equals("1")) {
                    statusText.setText("选定范围");
                } else {
                    statusText.setText("公开");
                }
                // The raw string is stored as-is and later sent as isRange.
                rangeValue = data.getStringExtra("data");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == ResourceIds.tv_housing_type_name || resId == ResourceIds.ly_housing_type) {
            showTypeDialog();
        } else if (resId == ResourceIds.btn_release) {
            // The title is checked before the content, so only the first missing field is
            // reported.
            if (TextUtils.isEmpty(titleInput.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请填写标题!");
                return;
            }
            if (TextUtils.isEmpty(contentInput.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请进行具体表述!");
                return;
            }
            submitModify();
        } else if (resId == ResourceIds.release_range) {
            Intent intent = new Intent(this, CommunityDynamicRangeActivity.class);
            startActivityForResult(intent, 101);
        }
    }
}
