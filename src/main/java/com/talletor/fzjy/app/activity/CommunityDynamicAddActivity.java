/*
 * Lets the user write a community post, attach pictures and choose who can see it, then submits
 * it. Pictures are uploaded as soon as they are picked or removed. The ids the server returns are
 * kept in pictureIds as one comma-joined string, so submitDynamic sends only ids, never files. The
 * range screen (request 101) sets isRange and rangeXqId, and the picture picker (request 2) fills
 * selectedImages; both feed submitDynamic. The release button is disabled when a submit starts and
 * turned back on only when that submit fails, since success closes the screen.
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

import app.event.RefreshEvent;
import app.event.TabIndex;
import app.event.RxBus;
import app.picker.MatisseTheme;
import res.R;
import app.adapter2.ImageGridAdapter;
import toast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

import cz.msebera.android.httpclient.Header;

import engine.ImageLoaderEngine;
import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityDynamicAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentEdit;
    private TextView releaseButton;
    private TextView releaseStatus;
    private LinearLayout rangeLayout;
    private RecyclerView pictureList;
    private ImageGridAdapter pictureAdapter;
    /**
     * Raw list of Uri values picked so far. The same object is handed to the adapter and to the
     * upload call, so changes here show in the grid after setImages.
     */
    private List selectedImages;

    /**
     * "0" means public and "1" means a chosen range. It starts public, and only the range screen's
     * result changes it.
     */
    private String isRange = "0";
    /**
     * xqId passed in by the launching screen and read in initData. It is used only when no range
     * was chosen.
     */
    private String intentXqId;
    /**
     * xqId returned by the range screen. It takes precedence over intentXqId when submitting.
     */
    private String rangeXqId;
    /**
     * Comma-joined ids from the last successful upload, or null when none applies to the current
     * picture set. While it is null, no picture parameter is sent.
     */
    private String pictureIds;

    /**
     * Builds the post form and sends it. The xqId is picked in this order: the chosen range's id,
     * then the intent's id, then the first entry of the logged-in user's params. A post made
     * without either of the first two ids therefore uses the user's own first xqid.
     */
    private void submitDynamic() {
        RequestParams params = new RequestParams();

        params.put("sysJyh", FirstPage.loginBean.getUsername());
        if (rangeXqId != null) {
            params.put("xqId", rangeXqId);
        } else if (intentXqId != null) {
            params.put("xqId", intentXqId);
        } else {
            params.put("xqId", FirstPage.loginBean.getParams().get(0).getXqid() + "");
        }
        params.put("descDetail", contentEdit.getText().toString().trim());
        if (pictureIds != null) {
            params.put("picture", pictureIds);
        }
        params.put("isRange", isRange);
        // Creation time is sent as epoch milliseconds in decimal text, taken from the device clock
        // at submit time.
        params.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.server.example/intellmanagerV3.0/app/cd/info/save", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Re-enabled so the user can retry, since onClick disabled the button before this
                // request.
                releaseButton.setEnabled(true);
                ToastUtil.show(UbiApplication.getAppContext(), "发布失败!");
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // If decoding fails, str stays null and the parse below gives no usable result,
                // which falls through to the failure toast.
                String str = null;
                try {
                    str = new String(bytes, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();

                JBaseBean<CommunityDynamicBean> result = null;
                try {
                    result = new Gson().fromJson(str,
                            new TypeToken<JBaseBean<CommunityDynamicBean>>() {
                            }.getType());
                } catch (JsonParseException e) {
                }
                // Anything other than a parsed body with code 200 is treated as a failure,
                // including a body that could not be parsed.
                if (result != null) {
                    if (result.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "发布成功!");
                        setResult(RESULT_OK);
                        // Both events carry 7, so listeners are told to refresh and switch to
                        // index 7 before the screen closes. setResult lets a caller that used
                        // startActivityForResult see RESULT_OK.
                        RefreshEvent refreshEvent = new RefreshEvent(7);
                        RxBus.getInstance().post(refreshEvent);
                        RxBus.getInstance().post(new TabIndex(7));

                        finish();
                        return;
                    }
                }
                // Reached for a null result or a non-200 code; the button comes back so the post
                // can be sent again.
                releaseButton.setEnabled(true);
                ToastUtil.show(UbiApplication.getAppContext(), "发布失败!");
            }
        });
    }

    /**
     * Each call uploads the whole current selectedImages list under the "appol" tag, not only the
     * new pictures, so the returned ids describe the full current set.
     */
    private void uploadPictures() {
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(CommunityDynamicAddActivity.this, selectedImages, "appol", new BaseServer.MyObserver<String>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                // On an upload error every picture is dropped and the grid is cleared, so the grid
                // does not keep pictures that have no ids.
                pictureIds = null;
                selectedImages.clear();
                pictureAdapter.setImages(selectedImages);
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");

            }

            @Override
            public void onNext(String s) {
                AppUtils.dismissLoading();

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Reset before joining so ids from an earlier upload are not mixed in; for
                        // example, a data array of 12 and 34 gives "12,34". A non-200 code skips
                        // this and leaves pictureIds as it was.
                        pictureIds = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (pictureIds == null) {
                                pictureIds = jsonArray.get(i).toString();
                            } else {
                                pictureIds = pictureIds + "," + jsonArray.get(i).toString();
                            }
                        }
                    }

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initData() {
        // Null when the launcher passed no xqId, which makes submitDynamic fall back to the next
        // choice.
        intentXqId = getIntent().getStringExtra("xqId");
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(R.id.head_back);
        headBacktext = (TextView) findViewById(R.id.head_backtext);
        headTitle = (TextView) findViewById(R.id.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("发布动态");

        contentEdit = (EditText) findViewById(R.id.ed_detail);
        releaseButton = (TextView) findViewById(R.id.btn_release);
        releaseStatus = (TextView) findViewById(R.id.tv_release_status);
        rangeLayout = (LinearLayout) findViewById(R.id.release_range);

        releaseButton.setOnClickListener(this);
        rangeLayout.setOnClickListener(this);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pictureList = findViewById(R.id.gv_add_picture);
        // Shows four pictures per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        pictureList.setLayoutManager(layoutManager);
        selectedImages = new ArrayList();
        pictureAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {

                // When the helper returns false the picker is not opened, and it opens only on a
                // later tap once the helper returns true.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(CommunityDynamicAddActivity.this)) {
                    return;
                }
                // Opens the picker for JPEG and PNG, at most 5 per launch, with camera capture
                // through the app's file provider. Request code 2 is what onActivityResult checks
                // for.
                MatisseLauncher.fromActivity(CommunityDynamicAddActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine()).forResult(2);
            }

            @Override
            public void delImg(int position) {
                // Removal shifts later items down, so position must match the adapter's current
                // order. The ids are then cleared and the remaining set is re-uploaded, so
                // pictureIds matches what is shown.
                selectedImages.remove(position);
                pictureIds = null;
                uploadPictures();
            }
        });
        pictureList.setAdapter(pictureAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_community_dynamic_add);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            // An empty list is replaced by a new one, which the adapter receives through setImages
            // below.
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList();
            }
            // New picks are appended to earlier ones, but adding stops once the list holds 10; for
            // example, 8 held plus 5 picked keeps only 2 of the new ones.
            for (Uri uri : mSelected) {
                if (selectedImages.size() < 10) {
                    selectedImages.add(uri);
                }
            }
            pictureAdapter.setImages(selectedImages);
            // Re-uploads the full list right after a pick, so pictureIds is replaced by ids for
            // every picture shown.
            uploadPictures();
        }
        // Handles the range screen's result. resultCode 100 with a "data" extra of "1" selects a
        // range with its xqId and name, and any other value returns to public. A missing "data"
        // extra changes nothing.
        if (requestCode == 101 && resultCode == 100) {
            if (data.getStringExtra("data") != null) {
                if (data.getStringExtra("data").equals("1")) {
                    // Choosing public later resets both isRange and rangeXqId.
                    rangeXqId = data.getStringExtra("xqId");
                    String name = data.getStringExtra("name");
                    if (name != null) {
                        releaseStatus.setText(name);
                    } else {
                        releaseStatus.setText("选定范围");
                    }
                    isRange = "1";
                } else {
                    releaseStatus.setText("公开");
                    isRange = "0";
                    rangeXqId = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_release) {
            // Empty text stops here with a toast before the button is disabled, so the button
            // stays usable.
            if (TextUtils.isEmpty(contentEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "内容不能为空!");
                return;
            }
            // Disabled before sending so repeated taps cannot start a second submit while one is
            // pending; the response handler re-enables it on failure.
            releaseButton.setEnabled(false);
            submitDynamic();
        } else if (id == R.id.release_range) {
            Intent intent = new Intent(this, CommunityDynamicRangeActivity.class);
            // Request 101 matches the range branch in onActivityResult.
            startActivityForResult(intent, 101);

        }
    }
}
