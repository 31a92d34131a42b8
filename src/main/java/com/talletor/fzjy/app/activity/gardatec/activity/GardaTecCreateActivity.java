/*
 * Builds and submits a new tribe. The user picks one JPEG or PNG head image, types a title and a
 * description, and chooses a visibility range. Picking an image starts an upload at once, and the
 * server paths it returns are kept in headImages, which the submit later sends as headImage. The
 * submit button is disabled on click, and every early return or server callback turns it back on.
 * A successful save broadcasts "update_mine_page", posts TabIndex(2) on RxBus and closes the
 * screen.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import engine.ImageLoaderEngine;
import app.event.RxBus;
import app.event.TabIndex;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GardaTecCreateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView chooseHeadImage;
    private EditText titleEdit;
    private EditText describeEdit;
    private TextView rangeView;
    private TextView submitButton;

    /**
     * Comma-joined server paths of the uploaded head image. It is null from the moment a new image
     * is picked until its upload answers with code 200, and submitTribe refuses to send while it
     * is null.
     */
    private String headImages;
    /**
     * Community id from the launching intent's "xqId" extra; when it is null, submitTribe falls
     * back to FirstPage.selectedXqId.
     */
    private String xqId;
    /**
     * Uris returned by the picker, held so that loadHeadImages can upload them after
     * onActivityResult.
     */
    private List selectedUris;

    private void openImagePicker() {
        // Request code 2 here must match the check in onActivityResult, the only place the picked
        // image is read back. Because only one item can be selected, the upload normally returns a
        // single path.
        MatisseLauncher.fromActivity(this)
                .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .setCountable(true)
                .setMaxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .setTheme(MatisseTheme.Matisse_Dracula)
                .imageEngine(new ImageLoaderEngine())
                .forResult(2);
    }

    private void showRangeDialog() {
        // With no entries in FirstPage.paramsList the range dialog is not shown at all, and the
        // range text keeps whatever it had.
        if (FirstPage.paramsList == null || FirstPage.paramsList.size() <= 0) {
            return;
        }

        BottomNumberPickerDialog rangePicker = new BottomNumberPickerDialog((this));
        List<String> values = new ArrayList<>();
        values.add("全公开");
        values.add("当前小区");
        // The first option is the only text that submitTribe maps to isRange "0"; any other text
        // on rangeView, including its initial text, becomes "1".
        rangePicker.setValues(values);
        rangePicker.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
            @Override
            public void onCancelClick(DialogInterface dialog) {

            }

            @Override
            public void onConfirmClick(DialogInterface dialog, int which, String value) {
                // Only the chosen label is stored, on the view itself, and submitTribe reads the
                // range back from this text. Cancelling leaves it unchanged.
                rangeView.setText(value);
            }
        });
        rangePicker.show();
    }

    /**
     * Runs after onClick has checked the title and description and disabled the button, so each
     * path out of here must re-enable it.
     */
    private void submitTribe() {
        RequestParams param = new RequestParams();
        param.put("sysJyh", FirstPage.loginBean.getUsername());
        // This check runs before the xqId extra is considered, so a zero selectedXqId stops the
        // submit even when the intent supplied an xqId.
        if (FirstPage.selectedXqId == 0) {
            submitButton.setEnabled(true);
            ToastUtil.show(UbiApplication.getAppContext(), "数据错误!");
            return;
        }
        // Example: with no extra and selectedXqId 15 the parameter is "15"; with an extra of "7"
        // it is "7".
        param.put("xqId", xqId != null ? xqId : "" + FirstPage.selectedXqId);
        if (rangeView.getText().toString().trim().equals("全公开")) {
            param.put("isRange", "0");
        } else {
            param.put("isRange", "1");
        }
        param.put("itName", titleEdit.getText().toString().trim());
        param.put("descDetail", describeEdit.getText().toString().trim());
        // headImages is null both before any image is picked and while an upload is still running,
        // so submitting too early lands in the else branch.
        if (headImages != null) {
            param.put("headImage", headImages);
        } else {
            submitButton.setEnabled(true);
            ToastUtil.show(UbiApplication.getAppContext(), "头像选择错误!");
            return;
        }
        // Creation time in milliseconds since the epoch, sent as a decimal string.
        param.put("gmtCreate", "" + System.currentTimeMillis());

        // The loading indicator is dismissed in both onSuccess and onFailure.
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://api.service.example/intellmanagerV3.0/app/tribe/save", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = null;
                try {
                    json = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                }
                // Loading and the button are reset before the body is parsed, so a non-200 reply
                // leaves the form editable with no message.
                AppUtils.dismissLoading();
                submitButton.setEnabled(true);

                Gson gson = new Gson();
                JBaseBean data = gson.fromJson(json, new TypeToken<JBaseBean<List<GardaTecBean>>>() {
                }.getType());

                if (data != null) {
                    if (data.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "创建成功!");
                        // Screens listening for "update_mine_page", such as the detail screen's
                        // receiver, reload on this broadcast. TabIndex(2) then goes to RxBus
                        // subscribers, and finish runs only after both are sent.
                        Intent intent = new Intent();
                        intent.setAction("update_mine_page");
                        sendBroadcast(intent);
                        TabIndex tab = new TabIndex(2);
                        RxBus.getInstance().post(tab);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                submitButton.setEnabled(true);
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Uploads selectedUris under the "appol" tag through XutilsHttp and, on code 200, rebuilds
     * headImages from the returned data array. A non-200 code or an error shows an upload-failure
     * toast and leaves headImages null, as onActivityResult set it.
     */
    private void loadHeadImages() {
        Map<String, Object> param = new HashMap<>();
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, selectedUris, "appol", new BaseServer.MyObserver<String>() {
            @Override
            public void onNext(String o) {
                AppUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    int code = jsonObject.getInt("code");

                    if (code == 200) {
                        JSONArray jo = jsonObject.getJSONArray("data");
                        // Example: data ["a.png","b.png"] gives "a.png,b.png". An empty array
                        // leaves headImages null, which later blocks submission.
                        headImages = null;

                        // join the uploaded image paths with commas
                        for (int i = 0; i < jo.length(); i++) {
                            if (headImages == null) {
                                headImages = jo.get(i).toString();
                            } else {
                                headImages = headImages + "," + jo.get(i).toString();
                            }
                        }
                    } else {
                        ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks an int "code" or an array "data" on
                    // code 200, ends here with the JSONException wrapped in a RuntimeException.
                    throw new RuntimeException(e);
                }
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
            public Boolean getCache() {
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_interest_tribe_create);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Null when the launcher gave no "xqId" extra, which makes submitTribe use
        // FirstPage.selectedXqId.
        xqId = intent.getStringExtra("xqId");
    }

    /**
     * Binds the shared title bar, whose back button closes the screen, and the form views. Taps on
     * the image, range and submit views are routed to onClick.
     */
    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headTitle = (TextView) findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));

        // 设置标题栏的事件
        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headTitle.setText("创建部落");

        chooseHeadImage = (ImageView) findViewById(ResourceIds.iv_choose_head);
        titleEdit = (EditText) findViewById(ResourceIds.ed_title_name);
        describeEdit = (EditText) findViewById(ResourceIds.ed_describe);
        rangeView = (TextView) findViewById(ResourceIds.tv_range);
        submitButton = (TextView) findViewById(ResourceIds.btn_submit);

        chooseHeadImage.setOnClickListener(this);
        rangeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with RESULT_OK is handled. A cancelled picker leaves the
        // previous preview and headImages unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            selectedUris = MatisseLauncher.obtainResult(data);
            if (selectedUris != null && selectedUris.size() > 0) {
                // Cleared before the upload so that the old path cannot be submitted under the new
                // preview while the upload is in flight.
                headImages = null;
                // Shows the local image right away; the server path arrives later in
                // loadHeadImages.
                chooseHeadImage.setImageURI((Uri) selectedUris.get(0));
                loadHeadImages();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.iv_choose_head) {
            openImagePicker();
        } else if (id == ResourceIds.tv_range) {
            showRangeDialog();
        } else if (id == ResourceIds.btn_submit) {
            // TextUtils.isEmpty checks the raw text, so whitespace-only input passes here and is
            // sent as an empty string after submitTribe trims it.
            if (TextUtils.isEmpty(titleEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请先填写标题!");
                return;
            }
            if (TextUtils.isEmpty(describeEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请先填写部落描述!");
                return;
            }
            // Disabling blocks a second submit while the request is pending; submitTribe
            // re-enables it on every outcome.
            submitButton.setEnabled(false);
            submitTribe();
        }
    }
}
