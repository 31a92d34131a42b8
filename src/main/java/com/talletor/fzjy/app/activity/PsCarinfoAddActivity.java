/*
 * Collects one vehicle record (plate, contact name, phone) plus two image sets, uploads each image
 * set as soon as it is picked, and posts the record as JSON. Each grid's add action opens the
 * picker with request code 2 (vehicle photos) or 3 (driving licence). onActivityResult appends the
 * picked Uris to the matching list, uploads that whole list and refreshes its grid. uploadImages
 * stores the returned server paths, comma-joined, in picture or driveLicense, which submitCarInfo
 * reads later. onClick disables the submit button; it is re-enabled when validation fails or the
 * server rejects the request, and a 200 reply finishes the screen with RESULT_OK.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.MineSecondCarActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter2.ImageGridAdapter;
import engine.ImageLoaderEngine;
import matisse.MatisseLauncher;
import app.picker.MatisseTheme;
import toast.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PsCarinfoAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText carNumberInput;
    private EditText personNameInput;
    private EditText phoneInput;
    private EditText houseNumberInput;

    private RecyclerView imageGrid;
    private RecyclerView drivingImageGrid;
    /**
     * Uris picked for the vehicle-photo grid; it grows only in the request-code-2 branch of
     * onActivityResult and shrinks through delImg.
     */
    private List imageList;
    private List drivingImageList;
    private TextView btnSubmit;
    private ImageGridAdapter imageAdapter;
    private ImageGridAdapter drivingImageAdapter;

    /**
     * Comma-joined server paths from the latest successful vehicle-photo upload; null until then,
     * and optional when submitting.
     */
    private String picture=null;
    /**
     * Comma-joined server paths from the latest successful driving-licence upload; submitCarInfo
     * refuses to send without it.
     */
    private String driveLicense=null;

    /**
     * Checks plate, contact name, phone and then the licence paths, in that order; the first
     * missing one shows a toast, re-enables the button that onClick disabled and returns before
     * any request. For example, a filled plate with an empty name shows only the contact toast.
     */
    private void submitCarInfo() {
        JSONObject jSONObject = new JSONObject();
        StringEntity entity = null;
        try {
            // Reads the username from the static login bean, so login must have filled it before
            // this screen is used.
            jSONObject.put("systemJyh", FirstPage.loginBean.getUsername());
            if (TextUtils.isEmpty(carNumberInput.getText())) {
                ToastUtil.showToast(UbiApplication.getAppContext(), "请先上填写车牌号!");
                btnSubmit.setEnabled(true);
                return;
            }
            if (TextUtils.isEmpty(personNameInput.getText())) {
                ToastUtil.showToast(UbiApplication.getAppContext(), "请先上填写联系人!");
                btnSubmit.setEnabled(true);
                return;
            }
            if (TextUtils.isEmpty(phoneInput.getText())) {
                ToastUtil.showToast(UbiApplication.getAppContext(), "请先上填写联系电话!");
                btnSubmit.setEnabled(true);
                return;
            }

            jSONObject.put("carNumber", carNumberInput.getText().toString());
            jSONObject.put("name", personNameInput.getText().toString());
            jSONObject.put("phone", phoneInput.getText().toString());
            // The static community id is concatenated onto an empty string, so an id of 12 is sent
            // as the string "12".
            jSONObject.put("xqId",""+ MineSecondCarActivity.communityId);

            if (picture != null) {
                jSONObject.put("picture", picture);
            }
            if (!TextUtils.isEmpty(houseNumberInput.getText())) {
                // 门牌号不提交
            }
            // Checked after the optional photos: a record without vehicle photos is accepted, but
            // one without a driving licence is not.
            if (driveLicense!=null) {
                jSONObject.put("driveLicense", driveLicense);
            }else{
                ToastUtil.showToast(UbiApplication.getAppContext(), "请先上传行驶证图片!");
                btnSubmit.setEnabled(true);
                return;
            }

            // Encodes the body as UTF-8 so non-ASCII names and plates reach the server intact.
            entity = new StringEntity(jSONObject.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only onFailure dismisses this loading indicator.
        AppUtils.showLoading(PsCarinfoAddActivity.this);

        String url = "https://www.parking.example/intellmanagerV3.0/app/park/car";
        HttpHelper.postJson(this, url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String str = new String(responseBody, "UTF-8");
                    JSONObject jsonObj = new JSONObject(str);
                    Gson gson = new Gson();
                    JBaseBean baseBean = gson.fromJson(jsonObj.toString(), JBaseBean.class);
                    // Only a parsed code of 200 counts as success; any other code shows the
                    // failure toast and re-enables the button so the user can retry.
                    if (null != baseBean && baseBean.getCode() == 200) {

                        ToastUtil.showToastMessage(PsCarinfoAddActivity.this.getApplication(), PsCarinfoAddActivity.this.getResources().getString(StringIds.add_car_success));
                        Intent intent = new Intent();
                        // RESULT_OK is what PsCarinfoListActivity checks for request 100 before it
                        // reloads its list.
                        PsCarinfoAddActivity.this.setResult(RESULT_OK, intent);
                        PsCarinfoAddActivity.this.finish();
                    } else {
                        ToastUtil.showToastMessage(PsCarinfoAddActivity.this.getApplication(), PsCarinfoAddActivity.this.getResources().getString(StringIds.add_car_false));
                        btnSubmit.setEnabled(true);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                btnSubmit.setEnabled(true);
            }
        });

    }

    /**
     * Builds two 4-column image grids, each with its own list and adapter; the two listeners
     * differ only in the request code passed to forResult and in the list their delImg edits.
     */
    private void initRecyclerViews() {
        imageGrid = (RecyclerView) findViewById(ResourceIds.grid_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        imageGrid.setLayoutManager(layoutManager);
        imageList = new ArrayList<>();
        // addImg returns early when the camera permission check fails; otherwise it opens the
        // picker for JPEG or PNG, at most 5 per pick, with camera capture through the app's file
        // provider, and routes the result to request code 2.
        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {

                //检查拍照权限
                if (!PermissionHelper.getInstance().checkCameraPermission(PsCarinfoAddActivity.this)) {
                    //没有权限 拦截
                    return;
                }

                // 启动相册或拍照
                MatisseLauncher.fromActivity(PsCarinfoAddActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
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

            @Override
            public void delImg(int position) {
                // Removes the Uri at the adapter's position, so that position must be a valid
                // index into imageList.
                imageList.remove(position);
            }
        });
        imageGrid.setAdapter(imageAdapter);

        drivingImageGrid = (RecyclerView) findViewById(ResourceIds.grid_view_driving);
        // A new GridLayoutManager is needed because a RecyclerView layout manager can be attached
        // to only one RecyclerView at a time.
        layoutManager = new GridLayoutManager(this, 4);
        drivingImageGrid.setLayoutManager(layoutManager);
        drivingImageList = new ArrayList<>();
        // Same picker setup as the vehicle-photo grid, but with request code 3 so the result lands
        // in drivingImageList.
        drivingImageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {

                //检查拍照权限
                if (!PermissionHelper.getInstance().checkCameraPermission(PsCarinfoAddActivity.this)) {
                    //没有权限 拦截
                    return;
                }

                // 启动相册 或 拍照
                MatisseLauncher.fromActivity(PsCarinfoAddActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(3);
            }


            @Override
            public void delImg(int position) {
                drivingImageList.remove(position);
            }
        });
        drivingImageGrid.setAdapter(drivingImageAdapter);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The header views are fields declared in BaseActivity; the right image is hidden and the
        // back area finishes this screen.
        phoneInput = (EditText) findViewById(ResourceIds.et_phone_number);
        personNameInput = (EditText) findViewById(ResourceIds.et_person_name);
        houseNumberInput = (EditText) findViewById(ResourceIds.et_house_number);

        headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);
        headBacktext = (TextView) this.findViewById(ResourceIds.head_backtext);
        carNumberInput = (EditText) findViewById(ResourceIds.et_car_number);

        btnSubmit = (TextView) findViewById(ResourceIds.btn_submit);
        headRighimg = (ImageView) this.findViewById(ResourceIds.head_righimg);
        headRighimg.setVisibility(View.GONE);
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.ps_carinfo_clxxlr));
        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The activity itself handles submit taps in onClick.
        btnSubmit.setOnClickListener(this);
    }

    /**
     * 上传图片
     *
     * @param data 要上传的图片
     * @param type 0 写入 picture，其他写入 driveLicense
     */
    private void uploadImages(List data,final int type) {

        HashMap<String, String> params = new HashMap<>();
        params.put("path", "apppm");
        // The loading indicator is dismissed in onError or onNext.
        AppUtils.showLoading(PsCarinfoAddActivity.this);
        // Uploads every file in data to the "apppm" folder; onNext receives the raw response body
        // as a string.
        XutilsHttp.getInstance().uploadFiles(this, data, "apppm", new BaseServer.MyObserver<String>() {


            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.showToast(UbiApplication.getAppContext(), "图片上传失败!");


            }

            @Override
            public void onNext(String s) {
                AppUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Type 0 rebuilds picture and any other type rebuilds driveLicense. The
                        // field is reset to null first, so it reflects only this upload: data
                        // ["a.jpg","b.jpg"] gives "a.jpg,b.jpg", and an empty array leaves it
                        // null.
                        if (type==0){
                            picture=null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (picture==null){
                                    picture=jsonArray.get(i).toString();
                                }else{
                                    picture += ( "," + jsonArray.get(i).toString() );
                                }
                            }
                        }else{
                            driveLicense=null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (driveLicense==null){
                                    driveLicense=jsonArray.get(i).toString();
                                }else{
                                    driveLicense += ( "," + jsonArray.get(i).toString() );
                                }

                            }
                        }

                    } else {
                        ToastUtil.showToast(UbiApplication.getAppContext(), "图片上传失败!");
                    }


                } catch (JSONException e) {
                    // A malformed response body is rethrown as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the vehicle-photo grid and 3 is the driving-licence grid; a cancelled
        // picker returns another result code and changes nothing.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + imageList);
            // An empty list is replaced by a new one, and setImages below then hands that same
            // instance to the adapter.
            if (imageList == null || imageList.size() <= 0) {
                imageList = new ArrayList<>();
            }
            for (Uri item : mSelected) {
                // Caps the list at 10 Uris: with 8 already held and 5 picked, only the first 2
                // picks are added.
                if (imageList.size() < 10) {
                    imageList.add(item);
                }
            }
            // Uploads the whole list, not just the new picks, so the returned paths replace the
            // previous joined string.
            uploadImages(imageList,0);
            imageAdapter.setImages(imageList);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + drivingImageList);
            if (drivingImageList == null || drivingImageList.size() <= 0) {
                drivingImageList = new ArrayList<>();
            }
            for (Uri item : mSelected) {
                if (drivingImageList.size() < 10) {
                    drivingImageList.add(item);
                }
            }
            uploadImages(drivingImageList,1);
            drivingImageAdapter.setImages(drivingImageList);

        }
    }

    @Override
    public void onClick(View view) {
        // The plate is checked here before the button is disabled, so an empty plate never leaves
        // the button disabled; submitCarInfo repeats this check.
        if (view.getId() == ResourceIds.btn_submit) {
            if (TextUtils.isEmpty(carNumberInput.getText())) {
                ToastUtil.showToast(getApplication(), getResources().getString(StringIds.put_car_msg));
                return;
            }
            btnSubmit.setEnabled(false);
            submitCarInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and initRecyclerViews, because both look up
        // views with findViewById.
        setContentView(LayoutRes.activity_ps_carinfo_add);
        initViews();
        initRecyclerViews();
    }
}
