/*
 * A screen where a logged-in user sends an advice entry for one of their houses, with photos if
 * they wish. onCreate binds the header and views, requests the property phone number into
 * phoneNum, and builds the house selector from the static FirstPage.paramsList, which sets
 * houseId. Each image pick or delete uploads the whole grid again and keeps the returned urls in
 * pictures. Submitting posts the title, the description, houseId and pictures; on success it sends
 * the update_mine_page broadcast and finishes. The submit button is disabled on click and enabled
 * again on every path in submitAdvice that does not finish the screen.
 */
package com.talletor.fzjy.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.adapter2.ImageGridAdapter;
import app.picker.MatisseTheme;
import matisse.MatisseLauncher;
import engine.ImageLoaderEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PsComplaintAdviceActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText, detailText, houseNameView, submitButton, callView;
    /**
     * The xqid of the selected house entry; it stays 0 when FirstPage.paramsList is null or empty.
     */
    private int houseId;

    private ImageGridAdapter imageAdapter;
    private RecyclerView gridView;
    private List<Uri> selectedImages;
    // Server urls of the uploaded selectedImages, comma-joined; null while none are uploaded.
    private String pictures;
    private VillagePopupWindow housePopup;

    /**
     * Filled in asynchronously by fetchPropertyContact, so a tap on the call view before the
     * response arrives still sees null.
     */
    private String phoneNum = null;

    /**
     * Posts the advice form. onClick disables the button first, so each early return and each
     * failure callback here enables it again; on success the activity finishes instead.
     */
    private void submitAdvice() {
        LoginBean userBean = FirstPage.loginBean;
        // Without a login user name or house list the method returns silently, with no toast, and
        // only enables the button again.
        if (userBean == null || TextUtils.isEmpty(userBean.getUsername()) || FirstPage.paramsList == null) {
            submitButton.setEnabled(true);
            return;
        }
        String title = titleText.getText().toString().trim();
        // Only the title is required; an empty description is sent as an empty string.
        if (TextUtils.isEmpty(title)) {
            AppUtils.showToast(this, "请输入建议内容!!!");
            submitButton.setEnabled(true);
            return;
        }
        String desc = detailText.getText().toString().trim();

        Map<String, String> param = new HashMap<>();
        param.put("systemJyh", userBean.getUsername());
        // Sent as a decimal string, for example "0" when no house entry was loaded.
        param.put("xqId", "" + houseId);
        param.put("title", title);
        param.put("desc", desc);
        // pictures is reset to null when an upload starts and set only in the upload's onNext, so
        // a submit made while an upload is running carries no pictures field.
        if (pictures != null) {
            param.put("pictures", pictures);
        }

        AppUtils.showLoading(this);
        XutilsHttp httpLogin = XutilsHttp.getInstance();

        httpLogin.request("https://www.portal.example/intellmanagerV3.0/app/online/advice", param,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          byte[] arg2, Throwable arg3) {
                        AppUtils.dismissLoading();
                        AppUtils.showToast(PsComplaintAdviceActivity.this, "建议提交失败！！！");
                        submitButton.setEnabled(true);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The body is decoded as UTF-8; a decoding or fastjson parse error
                            // drops into the catch below, which reports failure the same way
                            // onFailure does.
                            String responseStr = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();

                            JBaseBean responseBean = JSON.parseObject(responseStr, JBaseBean.class);
                            // Success is judged by the code field in the body being 200, not by
                            // the HTTP status.
                            if (responseBean != null && responseBean.getCode() == 200) {
                                AppUtils.showToast(PsComplaintAdviceActivity.this, "建议提交成功！！！");
                                Intent intent = new Intent();
                                intent.setAction("update_mine_page");
                                // Notifies any receiver registered for the update_mine_page
                                // action, then closes this screen.
                                sendBroadcast(intent);
                                finish();
                            } else {
                                submitButton.setEnabled(true);
                                AppUtils.showToast(PsComplaintAdviceActivity.this, "建议提交失败！！！");
                                return;
                            }
                        } catch (Exception e) {
                            AppUtils.dismissLoading();
                            AppUtils.showToast(PsComplaintAdviceActivity.this, "建议提交失败！！！");
                            submitButton.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Loads the property phone number into phoneNum. It reads the xqid of the first params entry;
     * with no login or no params entry nothing is loaded and phoneNum stays null.
     */
    private void fetchPropertyContact() {
        // Needs a login with at least one params entry; otherwise no request is made and phoneNum
        // stays null.
        if (FirstPage.loginBean == null || FirstPage.loginBean.getParams() == null
                || FirstPage.loginBean.getParams().isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Always uses the first entry's xqid, not the house chosen later in the popup.
        params.put("xqId", "" + FirstPage.loginBean.getParams().get(0).getXqid());

        AppUtils.showLoading(this);
        XutilsHttp httpLogin = XutilsHttp.getInstance();

        httpLogin.request("https://www.portal.example/intellmanagerV3.0/app/ps/getPropertyContact", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          byte[] arg2, Throwable arg3) {
                        // A network failure only hides the loading indicator; phoneNum stays
                        // unchanged.
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String responseStr = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();

                            Gson gson = new Gson();
                            // The TypeToken makes Gson read data as a String, which the cast below
                            // relies on; any parse error is swallowed by the empty catch, leaving
                            // phoneNum unchanged.
                            JBaseBean responseBean = gson.fromJson(responseStr,
                                    new TypeToken<JBaseBean<String>>() {
                                    }.getType());
                            if (responseBean != null && responseBean.getCode() == 200) {
                                phoneNum = (String) responseBean.getData();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    private void initHouseSelector() {
        // With a null or empty list the label is left as it is, houseId stays 0 and housePopup
        // stays null, so tapping the house name does nothing.
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            // The label is xqname and housename joined by "-"; the same format is used for the
            // popup entries and the click handler.
            houseNameView.setText(FirstPage.paramsList.get(0).getXqname()
                    + "-" + FirstPage.paramsList.get(0).getHousename());
            houseId = FirstPage.paramsList.get(0).getXqid();

            // Entries are added in houseList order, so the popup's click index maps directly back
            // into FirstPage.paramsList.
            List<Map<String, String>> mlist = new ArrayList<>();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("name", FirstPage.paramsList.get(i).getXqname()
                        + "-" + FirstPage.paramsList.get(i).getHousename());
                mlist.add(map);
            }
            housePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view,
                                        int index, long id) {
                    String selectedHouseName = FirstPage.paramsList.get(index).getXqname()
                            + "-" + FirstPage.paramsList.get(index).getHousename();
                    houseNameView.setText(selectedHouseName);
                    // Only houseId changes here; submitAdvice reads it when the user submits.
                    houseId = FirstPage.paramsList.get(index).getXqid();
                    if (housePopup != null && housePopup.isShowing()) {
                        housePopup.dismiss();
                    }
                }
            }, mlist, false);
        }
    }

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        // The right side of the header shows text only; tapping that text opens
        // PsAdviceHistoryActivity through onClick.
        headRighimg.setVisibility(View.GONE);
        headRightext.setText(getString(StringIds.ps_ca_history));
        headRightext.setOnClickListener(this);
        headTitle = (TextView) findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.ps_ca_title));
        headBack.setOnClickListener(this);
    }

    private void initView() {
        houseNameView = (TextView) findViewById(ResourceIds.house_name);
        titleText = (TextView) findViewById(ResourceIds.et_title);
        detailText = (TextView) findViewById(ResourceIds.et_detail);
        callView = (TextView) findViewById(ResourceIds.tv_call);
        submitButton = (TextView) findViewById(ResourceIds.btn_submit);

        submitButton.setOnClickListener(this);
        callView.setOnClickListener(this);
        houseNameView.setOnClickListener(this);


        gridView = (RecyclerView) findViewById(ResourceIds.grid_view);
        selectedImages = new ArrayList<>();

        // Lays out the image thumbnails four to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                4);
        gridView.setLayoutManager(layoutManager);

        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // When the permission check fails, the picker is not opened on this tap.
                if (!PermissionHelper.getInstance().checkPermissions(PsComplaintAdviceActivity.this)) {
                    return;
                }
                // open the image picker for JPEG/PNG images; the result arrives with request code 2
                MatisseLauncher.fromActivity(PsComplaintAdviceActivity.this)
                        .mimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.example.app.fileprovider"))
                        .thumbnailSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(2);
            }

            @Override
            public void delImg(int currentIndex) {
                // Removing by position and then uploading again rebuilds pictures from the
                // remaining images only, so the deleted image's url is no longer sent.
                selectedImages.remove(currentIndex);
                uploadImages();
            }
        });
        gridView.setAdapter(imageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches forResult(2) in addImg; a cancelled pick returns another result
        // code and changes nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected;

            // Matisse的回调
            mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            // An empty list is replaced with a new one before the new picks are appended.
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList<>();
            }

            for (Uri imgUri : mSelected) {
                // New picks are added only while the grid holds fewer than 10. For example, with 8
                // already in the grid and 5 picked, the first 2 are added and the other 3 are
                // dropped.
                if (selectedImages.size() < 10) {
                    selectedImages.add(imgUri);
                }
            }
            imageAdapter.setImages(selectedImages);
            // Every pick uploads the whole list again, including images uploaded before, because
            // uploadImages replaces pictures rather than appending to it.
            uploadImages();
        }
    }

    /**
     * Uploads every image in selectedImages and keeps the returned urls, comma-joined, in pictures
     * for submitAdvice. Each call replaces pictures, so after a pick or a delete it names just the
     * images in the grid; an empty grid leaves it null.
     */
    private void uploadImages() {
        // Cleared before the empty check, so an empty grid leaves no stale urls for submitAdvice.
        pictures = null;
        if (selectedImages.isEmpty()) {
            return;
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, selectedImages, "apppm", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                // On error, pictures stays null, so a later submit carries no images until another
                // pick or delete uploads again.
                AppUtils.showToast(PsComplaintAdviceActivity.this, "图片上传失败！");
            }

            @Override
            public void onNext(JBaseBean<List<String>> bean) {
                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    // The urls are joined in the order returned. For example, ["a", "b"] gives
                    // "a,b" and a single url gives just that url.
                    for (String url : bean.getData()) {
                        pictures = pictures == null ? url : pictures + "," + url;
                    }
                } else {
                    AppUtils.showToast(PsComplaintAdviceActivity.this, "图片上传失败！");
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.btn_submit) {
            // Disabled before the request so repeated taps cannot post twice; submitAdvice enables
            // it again on each path that does not finish.
            submitButton.setEnabled(false);
            submitAdvice();
        } else if (id == ResourceIds.head_rightext) {
            startActivity(new Intent(this, PsAdviceHistoryActivity.class));
        } else if (id == ResourceIds.tv_call) {
            // When a number is known, only PhoneMainActivity is started, with the number in the
            // callNum extra.
            if (phoneNum != null && !phoneNum.isEmpty()) {
                Intent servicePhoneIntent = new Intent(PsComplaintAdviceActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                servicePhoneIntent.putExtra("callNum", phoneNum);
                startActivity(servicePhoneIntent);
                return;
            }

            // Without a number, the dialer intent is built from phoneNum as it stands and started,
            // and then PhoneMainActivity is started as well.
            Intent callsProperty = new Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNum));
            callsProperty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callsProperty);
            Intent servicePhoneIntent = new Intent(PsComplaintAdviceActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            servicePhoneIntent.putExtra("callNum", phoneNum);
            startActivity(servicePhoneIntent);

        } else if (id == ResourceIds.house_name) {
            // The popup exists only when initHouseSelector found house entries; it is shown at the
            // bottom centre of the root layout.
            if (housePopup != null) {
                housePopup.showAtLocation((View) findViewById(ResourceIds.layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_ps_comlaint_advice);
        // initHeader and initView must run before initHouseSelector, which writes to
        // houseNameView, and before any click can reach onClick.
        initHeader();
        initView();

        // The contact request runs asynchronously, so phoneNum may still be null while the
        // selector is being built and the screen is first shown.
        fetchPropertyContact();
        initHouseSelector();
    }
}
