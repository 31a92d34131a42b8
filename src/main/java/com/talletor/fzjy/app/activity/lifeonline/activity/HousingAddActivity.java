/*
 * Form for publishing a housing post: a title, a description, a type picked from three options, a
 * visibility range chosen in CommunityDynamicRangeActivity, and images from a picker. Images are
 * uploaded as soon as the set changes, whether they are added in onActivityResult or removed
 * through the grid adapter. The returned server paths are kept as one comma-joined string in
 * picture. Pressing release checks the two text fields, disables the button and calls
 * submitHousing, which posts all fields in one request. On success it sets RESULT_OK, posts a
 * RefreshEvent on RxBus and finishes; on an error or a non-200 code the button is enabled again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import engine.ImageLoaderEngine;
import app.event.RefreshEvent;
import app.event.RxBus;
import app.picker2.BottomNumberPickerDialog;
import app.adapter2.ImageGridAdapter;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.picker.MatisseTheme;
import toast.ToastUtil;

import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.CommunityDynamicRangeActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HousingAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as isRange. Starts as "0" and is replaced by whatever non-null "data" string the range
     * screen returns, which also sets the status label.
     */
    private String isRange = "0";
    private EditText contentEdit;
    private LinearLayout housingTypeLayout;
    private TextView housingTypeText;
    private LinearLayout rangeLayout;
    /**
     * Raw list of picked image Uris, capped at 10 in onActivityResult; the whole list is uploaded
     * again after every addition or removal.
     */
    private List pictures;
    /**
     * Comma-joined server paths from the latest successful upload, or null; submitHousing sends
     * the picture key only when it is non-null.
     */
    private String picture = null;

    private ImageGridAdapter pictureAdapter;
    private RecyclerView pictureList;
    private TextView releaseButton;
    private TextView releaseStatusText;
    private EditText titleEdit;
    /**
     * Index chosen in the type picker. It stays 0 when the picker is never confirmed, which is the
     * same value as the first option.
     */
    private int typeId;
    private String xqId;

    private void initData() {

        this.xqId = getIntent().getStringExtra("xqId");
    }

    private void initView() {
        this.headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        this.headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        this.headRigh = (LinearLayout) findViewById(ResourceIds.head_righ);
        this.headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        this.headTitle = (TextView) findViewById(ResourceIds.head_title);
        this.headRighimg.setVisibility(View.GONE);
        this.headBack.setVisibility(View.VISIBLE);
        this.headBacktext.setText(getString(StringIds.app_door_back));
        this.headTitle.setText("需求发布");
        this.headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HousingAddActivity.this.finish();
            }
        });
        this.titleEdit = (EditText) findViewById(ResourceIds.tv_title);
        this.contentEdit = (EditText) findViewById(ResourceIds.tv_content);
        this.releaseButton = (TextView) findViewById(ResourceIds.btn_release);
        this.housingTypeText = (TextView) findViewById(ResourceIds.tv_housing_type_name);
        this.releaseStatusText = (TextView) findViewById(ResourceIds.tv_release_status);
        this.housingTypeLayout = (LinearLayout) findViewById(ResourceIds.ly_housing_type);
        this.rangeLayout = (LinearLayout) findViewById(ResourceIds.release_range);
        this.housingTypeLayout.setOnClickListener(this);
        this.rangeLayout.setOnClickListener(this);
        this.releaseButton.setOnClickListener(this);
        this.pictureList = (RecyclerView) findViewById(ResourceIds.gv_add_picture);
        this.pictures = new ArrayList();
        // Four images per row.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        this.pictureList.setLayoutManager(gridLayoutManager);
        this.pictureAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {

            @Override
            public void addImg() {
                // The picker opens only when requestCameraPermissionWithDialog returns true. It
                // allows up to 5 JPEG or PNG images per launch plus camera capture, and request
                // code 2 is the one onActivityResult handles.
                if (PermissionHelper.getInstance().requestCameraPermissionWithDialog(HousingAddActivity.this)) {
                    MatisseLauncher.fromActivity(HousingAddActivity.this)
                            .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(5)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                            .gridExpectedSize(HousingAddActivity.this.getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .scaleFactor(0.85f)
                            .theme(MatisseTheme.Matisse_Dracula)
                            .imageEngine(new ImageLoaderEngine())
                            .forResult(2);
                }
            }

            @Override
            public void delImg(int position) {
                // Removing shifts later images down one index; the remaining list is then uploaded
                // again, so on success picture is rebuilt from the remaining images only.
                HousingAddActivity.this.pictures.remove(position);
                HousingAddActivity.this.uploadPictures();
            }
        });
        this.pictureList.setAdapter(this.pictureAdapter);
    }

    /**
     * Offers three fixed entries whose order sets the index stored in typeId: 0, 1 and 2 in the
     * order they are added. Cancelling leaves both the label and typeId unchanged.
     */
    private void showTypeDialog() {
        BottomNumberPickerDialog bottomNumberPickerDialog = new BottomNumberPickerDialog(this);
        ArrayList arrayList = new ArrayList();


        arrayList.add("出租");
        arrayList.add("求租");
        arrayList.add("购置");
        bottomNumberPickerDialog.setValues(arrayList);
        bottomNumberPickerDialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
            }

            @Override
            public void onConfirmClick(DialogInterface dialogInterface, int index, String text) {
                HousingAddActivity.this.housingTypeText.setText(text);

                // index is the picker index and is sent as typeId.
                HousingAddActivity.this.typeId = index;
            }
        });
        bottomNumberPickerDialog.show();
    }

    /**
     * Builds the form map from the trimmed text fields, isRange, typeId and the current picture
     * string. xqId comes from FirstPage.selectedXqId, and gmtCreate is the device clock in
     * milliseconds as a decimal string.
     */
    private void submitHousing() {
        Map hashMap = new HashMap();
        hashMap.put("sysJyh", FirstPage.loginBean.getUsername());
        hashMap.put("xqId", "" + FirstPage.selectedXqId);
        hashMap.put("descDetail", this.contentEdit.getText().toString().trim());
        if (this.picture != null) {
            hashMap.put("picture", this.picture);
        }
        hashMap.put("isRange", this.isRange);

        // Sent as text; picking the second entry, for example, sends "1".
        hashMap.put("typeId", this.typeId + "");
        hashMap.put("title", this.titleEdit.getText().toString().trim());
        hashMap.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(this);


        XutilsHttp.getInstance().postWithParams("https://api.example/intellmanagerV3.0/app/pm/house/sell/save", hashMap, new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {
            }

            // Enables the button again so the user can retry; no toast is shown on this path.
            @Override
            public void onError(Throwable e) {
                HousingAddActivity.this.releaseButton.setEnabled(true);
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean t) {
                AppUtils.dismissLoading();
                if (t != null && t.getCode() == 200) {
                    ToastUtil.show(UbiApplication.getAppContext(), "发布成功!");
                    // RefreshEvent type 2 is broadcast so other screens can
                    // reload before this one closes.
                    HousingAddActivity.this.setResult(RESULT_OK);
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setType(2);
                    RxBus.getInstance().post(refreshEvent);
                    HousingAddActivity.this.finish();
                } else {
                    HousingAddActivity.this.releaseButton.setEnabled(true);
                    ToastUtil.show(UbiApplication.getAppContext(), "发布失败!");
                }
            }
        });
    }

    /**
     * Uploads the whole current pictures list in one call. On code 200, picture is rebuilt from
     * the returned paths, so ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg", and an empty path list
     * leaves it null. On a non-200 code picture keeps its previous value, while on error it is
     * cleared.
     */
    private void uploadPictures() {
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, this.pictures, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onNext(JBaseBean<List<String>> jBaseBean) {
                AppUtils.dismissLoading();
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    // Reset first so the join starts fresh instead of appending to the paths of an
                    // earlier upload.
                    HousingAddActivity.this.picture = null;
                    // join the uploaded picture paths with commas
                    for (String path : jBaseBean.getData()) {
                        if (HousingAddActivity.this.picture == null) {
                            HousingAddActivity.this.picture = path;
                        } else {
                            HousingAddActivity.this.picture += "," + path;
                        }
                    }
                } else {
                    ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                HousingAddActivity.this.picture = null;
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 2 is the image picker.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> selectedUris = MatisseLauncher.obtainResult(intent);
            Log.d("Matisse", "mSelected: " + this.pictures);
            // A null or empty list is replaced by a new one before the new images are added.
            if (this.pictures == null || this.pictures.size() <= 0) {
                this.pictures = new ArrayList();
            }
            for (Uri uri : selectedUris) {
                // Keeps the total at 10 or fewer: with 8 images already held and 5 newly picked,
                // only the first 2 new ones are added.
                if (this.pictures.size() < 10) {
                    this.pictures.add(uri);
                }
            }
            // The adapter is refreshed before the upload starts, so the grid shows the local
            // images even if the upload fails.
            this.pictureAdapter.setImages(this.pictures);
            uploadPictures();
        }
        // Request 101 is the range screen. A result code of 100 with a non-null "data" extra
        // updates both the label and isRange: "1" shows the selected-range label, and any other
        // value shows the public label.
        if (requestCode == 101 && resultCode == 100) {
            if (intent.getStringExtra("data") != null) {
                if (intent.getStringExtra("data").equals("1")) {
                    this.releaseStatusText.setText("选定范围");
                } else {
                    this.releaseStatusText.setText("公开");
                }
                this.isRange = intent.getStringExtra("data");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != ResourceIds.head_rightext) {
            if (id == ResourceIds.btn_release) {
                // TextUtils.isEmpty checks the raw text, so text made only of spaces passes here,
                // while submitHousing sends the trimmed value.
                if (TextUtils.isEmpty(this.titleEdit.getText())) {
                    ToastUtil.show(UbiApplication.getAppContext(), "请填写标题!");
                    return;
                }
                if (TextUtils.isEmpty(this.contentEdit.getText())) {
                    ToastUtil.show(UbiApplication.getAppContext(), "请进行具体表述!");
                    return;
                }
                // Stays disabled until submitHousing's observer enables it again on failure, which
                // blocks repeated submits while the request runs.
                this.releaseButton.setEnabled(false);
                submitHousing();
                return;
            }
            if (id == ResourceIds.ly_housing_type) {
                showTypeDialog();
                return;
            }
            if (id == ResourceIds.release_range) {
                startActivityForResult(new Intent(this, CommunityDynamicRangeActivity.class), 101);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_housing_add);
        // initView runs first so the views and pictures list exist; initData only reads the xqId
        // extra into its field.
        initView();
        initData();
    }
}
