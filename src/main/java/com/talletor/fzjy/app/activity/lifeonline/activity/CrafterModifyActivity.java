/*
 * Edits an existing craftsman post received as the serialized "bean" extra. It pre-fills the
 * title, content, type and visibility range from that post. The type is picked in a bottom dialog,
 * the range comes back from CommunityDynamicRangeActivity (request 101), and images come from the
 * Matisse picker (request 2). Images are uploaded as soon as the selection changes, and their
 * server values are kept as one comma-joined string. Submitting posts all fields to the update
 * endpoint. On code 200 it broadcasts "update_mine_page", which CrafterMineActivity listens for to
 * reload, and then closes.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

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
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMainBean;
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

import app.adapter2.ImageGridAdapter;
import app.picker.MatisseTheme;
import app.picker2.BottomNumberPickerDialog;
import matisse.MatisseLauncher;
import engine.ImageLoaderEngine;
import toast.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrafterModifyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout housingTypeLayout;
    private LinearLayout releaseRangeLayout;
    private TextView housingTypeText;
    private TextView releaseStatusText;
    private TextView releaseButton;
    private RecyclerView pictureRecycler;
    private ImageGridAdapter pictureAdapter;
    /**
     * Holds the image Uris chosen on this screen, capped at 10 in onActivityResult. It starts
     * empty, so the post's existing pictures are not loaded into it.
     */
    private List<Uri> selectedPictures;
    private EditText titleEdit;
    private EditText contentEdit;
    private String houseId;
    /**
     * Holds the comma-joined values returned by the last successful upload. While it is null,
     * submitModify sends no "picture" parameter.
     */
    private String uploadedPictures = null;
    /**
     * Stores the picker index. initData maps 1 to the second label and any other value to the
     * first, which matches the order of the picker's value list.
     */
    private int housingTypeId;
    private CrafterMainBean crafterBean;
    /**
     * "1" means a chosen range, and any other value shows as public. It defaults to "0" until the
     * bean or the range screen supplies a value.
     */
    private String rangeValue = "0";

    private void showHousingTypeDialog() {
        BottomNumberPickerDialog dialog = new BottomNumberPickerDialog(this);
        List<String> values = new ArrayList<>();
        values.add("能工巧匠");
        values.add("求助");
        dialog.setValues(values);
        dialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int index, String value) {
                housingTypeText.setText(value);
                // The index follows the order of the list above, so 0 selects the first entry and
                // 1 the second. That index is sent as typeId.
                housingTypeId = index;
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * The trimmed title and content are sent along with the type index, the range and the
     * modification time in milliseconds. The post is identified by pkId taken from the bean.
     */
    private void submitModify() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("pkId", crafterBean.getId() + "");
        params.put("descDetail", contentEdit.getText().toString().trim());
        if (uploadedPictures != null) {
            params.put("picture", uploadedPictures);
        }
        params.put("isRange", rangeValue);
        params.put("typeId", housingTypeId + "");
        params.put("title", titleEdit.getText().toString().trim());
        params.put("gmtModified", System.currentTimeMillis() + "");

        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app/craftsman/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseString = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<Object>>() {
                    }.getType();
                    JBaseBean<Object> jBaseBean = gson.fromJson(responseString, type);
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "修改成功!");
                        Intent intent = new Intent();
                        intent.setAction("update_mine_page");
                        // Uses the same action that CrafterMineActivity listens for, so the list
                        // screen reloads before this screen finishes.
                        sendBroadcast(intent);
                        finish();
                    } else {
                        // A non-200 reply shows no toast. It only re-enables the button so the
                        // user can retry.
                        releaseButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    releaseButton.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                releaseButton.setEnabled(true);
                ToastUtil.show(UbiApplication.getAppContext(), "修改失败!");
            }
        });
    }

    /**
     * Uploads the whole current selection every time, not just the new images. The field is
     * cleared first, so a failed or non-200 upload leaves no picture value to submit.
     */
    private void uploadPictures() {
        final HashMap<String, String> map = new HashMap<>();
        uploadedPictures = null;
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, selectedPictures, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> jBaseBean) {
                AppUtils.dismissLoading();
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    uploadedPictures = null;
                    // The returned values are joined with commas in order. For example,
                    // ["a","b","c"] becomes "a,b,c".
                    for (String data : jBaseBean.getData()) {
                        if (uploadedPictures == null) {
                            uploadedPictures = data;
                        } else {
                            uploadedPictures += "," + data;
                        }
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

    private void initData() {
        houseId = getIntent().getStringExtra("xqId");
        // Example: a bean with typeId 1 shows the second label and keeps housingTypeId 1. A typeId
        // of 0 shows the first label.
        housingTypeId = crafterBean.getTypeId();
        housingTypeText.setText(housingTypeId == 1 ? "求助" : "能工巧匠");
        // A null range on the bean keeps the default "0", which displays as public.
        if (crafterBean.getIsRange() != null) rangeValue = crafterBean.getIsRange();
        releaseStatusText.setText("1".equals(rangeValue) ? "选定范围" : "公开");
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
        titleEdit = findViewById(ResourceIds.tv_title);
        contentEdit = findViewById(ResourceIds.tv_content);
        releaseButton = findViewById(ResourceIds.btn_release);
        housingTypeText = findViewById(ResourceIds.tv_housing_type_name);
        releaseStatusText = findViewById(ResourceIds.tv_release_status);

        housingTypeLayout = findViewById(ResourceIds.ly_housing_type);
        releaseRangeLayout = findViewById(ResourceIds.release_range);

        housingTypeLayout.setOnClickListener(this);
        releaseRangeLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        releaseButton.setText("修改");

        pictureRecycler = findViewById(ResourceIds.gv_add_picture);
        selectedPictures = new ArrayList<>();
        // Picked images are laid out in a grid of 4 columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        pictureRecycler.setLayoutManager(layoutManager);
        pictureAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // The picker opens only when the permission helper returns true.
                if (PermissionHelper.getInstance().requestCameraPermissionWithDialog(CrafterModifyActivity.this)) {
                    // Allows up to 5 JPEG or PNG images per pick, with camera capture through the
                    // app's file provider. The request code 2 is matched in onActivityResult.
                    MatisseLauncher.fromActivity(CrafterModifyActivity.this)
                            .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG)) // 选择 mime 的类型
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
            }

            @Override
            public void delImg(int position) {
                // After removing an image, the remaining list is uploaded again so that
                // uploadedPictures matches the current selection.
                selectedPictures.remove(position);
                uploadPictures();
            }
        });
        pictureRecycler.setAdapter(pictureAdapter);
        if (crafterBean.getDescDetail() != null) {
            contentEdit.setText(crafterBean.getDescDetail());
        }
        if (crafterBean.getTitle() != null) {
            titleEdit.setText(crafterBean.getTitle());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            final List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedPictures);
            // An empty or null list is replaced with a fresh ArrayList before the new picks are
            // added.
            if (selectedPictures == null || selectedPictures.size() <= 0) {
                selectedPictures = new ArrayList<>();
            }
            for (Uri uri : mSelected) {
                // The selection is capped at 10 in total. For example, with 8 images already
                // chosen and 5 newly picked, only the first 2 new ones are added.
                if (selectedPictures.size() < 10) {
                    selectedPictures.add(uri);
                }
            }
            pictureAdapter.setImages(selectedPictures);
            uploadPictures();
        }
        // The range screen replies with result code 100 and a "data" extra. "1" selects a range,
        // and any other non-null value shows public.
        if (requestCode == 101 && resultCode == 100) {
            if (data.getStringExtra("data") != null) {
                if (data.getStringExtra("data").equals("1")) {
                    releaseStatusText.setText("选定范围");
                } else {
                    releaseStatusText.setText("公开");
                }
                rangeValue = data.getStringExtra("data");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_rightext) {
        } else if (id == ResourceIds.ly_housing_type) {
            showHousingTypeDialog();
        } else if (id == ResourceIds.release_range) {
            Intent intent = new Intent(this, CommunityDynamicRangeActivity.class);
            startActivityForResult(intent, 101);
        } else if (id == ResourceIds.btn_release) {
            // The title is checked before the content, and only the first missing field is
            // reported.
            if (TextUtils.isEmpty(titleEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请填写标题!");
            } else if (TextUtils.isEmpty(contentEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请进行具体表述!");
            } else {
                // Disabled to block a second submit while the request runs; it is re-enabled
                // whenever the update does not succeed.
                releaseButton.setEnabled(false);
                submitModify();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_crafter_add);
        // The bean must be read here before initView and initData, because both of them
        // dereference it.
        crafterBean = (CrafterMainBean) getIntent().getSerializableExtra("bean");
        initView();
        initData();
    }
}
