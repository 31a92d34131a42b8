/*
 * Lets the user publish a new post under the item passed in the launching intent, whose id is sent
 * as fkId. It collects a title, a body, a type checkbox, images and a visibility range, then posts
 * them to the save endpoint. Images go into imageList, are shown by pictureAdapter and are
 * uploaded as a whole on every change. The comma-joined URLs of the last successful upload sit in
 * pictureUrls until savePost adds them. The range is picked in a bottom dialog, and savePost reads
 * the label left in releaseStatusView to set isRange. The publish button stays disabled from the
 * click until savePost fails a check or gets a reply, which blocks a second submission while one
 * is in flight.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

import android.content.DialogInterface;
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
import app.picker2.BottomNumberPickerDialog;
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
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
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

public class GardaTecReleaseActivity extends BaseActivity implements View.OnClickListener {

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
     * Comma-joined URLs from the latest successful upload; uploadImages clears it as soon as an
     * upload starts, so it is null while one runs or after one fails.
     */
    private String pictureUrls = null;

    private String isRange ="0";// "0"公开，"1"小区内

    /**
     * Community id from a range-screen result; when set it takes precedence over xqId in savePost.
     */
    private String selectedXqId = null;

    /**
     * Fallback community id, taken as text from FirstPage.selectedXqId.
     */
    private String xqId;

    /**
     * Parent item from the bean extra; its id is sent as fkId, and savePost stops with an error
     * toast while it is null.
     */
    private GardaTecBean tribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_interest_tribe_release);
        initView();
        initData();
    }

    private void initData() {
        tribe = (GardaTecBean) getIntent().getSerializableExtra("bean");
        // A null source leaves xqId null so that savePost can report missing data.
        xqId = FirstPage.selectedXqId != null ? FirstPage.selectedXqId + "" : null;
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
        headTitle.setText("帖子发布");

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

        rangeLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);

        pictureRecycler = findViewById(ResourceIds.gv_add_picture);
        imageList = new ArrayList<>();
        // Four thumbnails per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        pictureRecycler.setLayoutManager(layoutManager);
        pictureAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // Returns without opening the picker when the permission helper reports false.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(GardaTecReleaseActivity.this))
                    return;
                // Opens the picker for JPEG and PNG, up to 5 per pick, with camera capture
                // allowed; results return under request code 2.
                MatisseLauncher.fromActivity(GardaTecReleaseActivity.this)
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
                // Every removal re-uploads what remains; because uploadImages nulls pictureUrls
                // first, the removed image's URL is dropped as soon as the upload starts.
                imageList.remove(position);
                uploadImages();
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
            // An empty list is swapped for a fresh one; the adapter receives whichever list ends
            // up here through setImages.
            if (imageList == null || imageList.size() <= 0) {
                imageList = new ArrayList();
            }
            for (Uri uri : uriList) {
                // Caps the list at 10: with 9 images held and 3 new picks, only the first pick is
                // added.
                if (imageList.size() < 10) {
                    imageList.add(uri);
                }
            }
            pictureAdapter.setImages(imageList);

            // Uploads the whole list, not only the new Uris, so a successful reply covers every
            // image shown.
            uploadImages();
        }

        // Handles a range result with result code 100 under request 101; the bottom picker in
        // showRangeDialog sets only the label, not these fields.
        if (requestCode == 101 && resultCode == 100 && data.getStringExtra("data") != null) {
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
                releaseStatusView.setText("全公开");
                // Any choice other than 1 falls back to the FirstPage community id, which may be
                // null.
                selectedXqId = xqId;
            }

            // isRange keeps the raw choice here, while savePost decides its isRange parameter from
            // the label text.
            isRange = data.getStringExtra("data");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_release) {
            // Title and body must be non-empty; text made only of spaces passes here and is
            // trimmed to empty in savePost.
            if (TextUtils.isEmpty(titleInput.getText())){
                ToastUtil.show(UbiApplication.getAppContext(),"请填写标题!");
                return;
            }
            if (TextUtils.isEmpty(contentInput.getText())){
                ToastUtil.show(UbiApplication.getAppContext(),"请进行具体表述!");
                return;
            }
            // Disabled before the request so a second tap cannot submit twice; savePost turns it
            // back on along each path, including both reply callbacks.
            releaseButton.setEnabled(false);
            savePost();
        } else if (id == ResourceIds.release_range) {
            showRangeDialog();
        }
    }

    /**
     * Offers two labels in a bottom picker; confirming only copies the chosen label into
     * releaseStatusView, which savePost later compares with the second label.
     */
    private void showRangeDialog() {
        // With FirstPage.paramsList null or empty the click does nothing, and the label stays as
        // the layout set it.
        if (FirstPage.paramsList!=null && FirstPage.paramsList.size()>0){
            BottomNumberPickerDialog pickerDialog = new BottomNumberPickerDialog(this);
            List<String> params = new ArrayList<>();
            params.add("全公开");
            params.add("当前小区");

            pickerDialog.setValues(params);
            pickerDialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int position, String value) {
                    // position is not used, so the label text alone records the choice.
                    releaseStatusView.setText(value);
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {

                }
            });
            pickerDialog.show();

        }

    }

    private void savePost(){
        RequestParams params = new RequestParams();
        // sysJyh is the logged-in user's name, so FirstPage.loginBean must be set before
        // publishing.
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        // Community id precedence: a range-screen id first, then the FirstPage id; with neither,
        // the button is re-enabled and the save ends before any request.
        if (selectedXqId != null) {
            params.put("xqId", selectedXqId);
        } else {
            if (xqId != null) {
                params.put("xqId", xqId);
            } else {
                releaseButton.setEnabled(true);
                ToastUtil.show(UbiApplication.getAppContext(),"数据错误!");
                return;
            }
        }
        if (tribe!=null){
            params.put("fkId", tribe.getId()+"");
            params.put("descDetail", contentInput.getText().toString().trim());
            // Left out while an upload runs or after it failed, because uploadImages nulls
            // pictureUrls first; the request then has no picture parameter.
            if (pictureUrls != null) {
                params.put("picture", pictureUrls);
            }

            // Only text equal to the second picker label gives 1; any other text, the first label
            // included, gives 0.
            if (releaseStatusView.getText().toString().trim().equals("当前小区")) {
                params.put("isRange", "1");
            } else {
                params.put("isRange", "0");
            }


            // Checked sends typeId 0 and unchecked sends 1.
            if (typeCheckBox.isChecked()) {
                params.put("typeId", "0");
            } else {
                params.put("typeId", "1");
            }
            params.put("title",titleInput.getText().toString().trim());
            // gmtCreate is the device clock in epoch milliseconds, as a decimal string.
            params.put("gmtCreate", ((System.currentTimeMillis())+""));

            // Both reply callbacks dismiss this indicator.
            AppUtils.showLoading(this);
            HttpHelper.postWithParams("https://www.server.example/intellmanagerV3.0/app/tribe/post/save",params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // If decoding throws, result stays null; Gson returns null for a null string,
                    // so baseBean is null and the screen stays open.
                    String result = null;
                    try {
                        result = new String(responseBody, "UTF-8");
                    } catch (Exception e) {
                    }
                    AppUtils.dismissLoading();
                    // Re-enabled before the reply is checked, so a non-200 code leaves the form
                    // usable for another try.
                    releaseButton.setEnabled(true);
                    Gson gson = new Gson();
                    JBaseBean baseBean = gson.fromJson(result, new TypeToken<JBaseBean>() {
                    }.getType());
                    // Only code 200 counts as success; any other code shows no message.
                    if (baseBean != null && baseBean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(),"发布成功!");

                        Intent intent = new Intent();
                        // Broadcast before finish so receivers registered for update_mine_page
                        // learn that a post was added.
                        intent.setAction("update_mine_page");
                        sendBroadcast(intent);
                        finish();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network failure restores the button and hides the indicator, keeping the
                    // entered text.
                    releaseButton.setEnabled(true);
                    AppUtils.dismissLoading();
                }
            });

        }else {
            releaseButton.setEnabled(true);
            ToastUtil.show(UbiApplication.getAppContext(),"数据错误!");
        }
    }

    /**
     * Uploads every entry in imageList with the appol argument, then rebuilds pictureUrls from the
     * URL list in the reply.
     */
    private void uploadImages() {
        Map<String, String> maps = new HashMap<>();
        // Cleared before the upload, so savePost cannot send URLs from an earlier list while this
        // one is pending.
        pictureUrls = null;
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, imageList, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // pictureUrls stays null from the reset above, so a save now goes without
                // pictures.
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(),"图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> listJBaseBean) {
                AppUtils.dismissLoading();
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
                } else {
                    // A reply without code 200 leaves pictureUrls null and tells the user the
                    // upload failed.
                    ToastUtil.show(UbiApplication.getAppContext(),"图片上传失败!");
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }
}
