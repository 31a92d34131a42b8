/*
 * Lets a signed-in user replace their face photo: tapping the image checks camera permission,
 * opens a one-image picker, then a crop screen, and the cropped file is uploaded and the address
 * it gets is registered with the server. Control moves through activity results keyed by request
 * code 4 for the picker and 3 for the crop, so each code must match between the launching call and
 * onActivityResult. The cropped Uri is held in uriList and the addresses returned by the upload in
 * faceUrl, which is how data passes from the upload callback into registerFace. Remote images load
 * with Glide's memory and disk caches off, so a new photo stored at the same address is shown
 * instead of an older copy.
 */
package com.talletor.fzjy.app.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.UriFileUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.callback.ResultCallback;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import app.dialog.TitledDialog;
import engine.ImageLoaderEngine;
import matisse.MatisseLauncher;
import app.res.DimenRes;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import sign.SignUtils;
import app.picker.MatisseTheme;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//人脸识别
public class FaceImgLayout extends BaseActivity implements View.OnClickListener {

    private ImageView faceImage;
    private String localFacePath;  //face  图片存放路径
    private String faceFileName;  //face  图片名
    private String remoteFaceUrl; //服务器上face 图片路径
    /**
     * Raw list filled from the picker result; only its first element is used, cast to Uri.
     */
    private List mSelected;

    //裁剪后待上传的图片
    List<Uri> uriList = new ArrayList<>();
    //上传后服务器返回的人脸图片地址
    String faceUrl = null;

    private void initViews() {
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("人脸识别");

        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setOnClickListener(this);
        headBack.setVisibility(View.VISIBLE);

        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText("返回");

        faceImage = (ImageView) findViewById(ResourceIds.iv_uploadface);
        faceImage.setOnClickListener(this);

    }

    private void initData() {

        // If the "phone" extra is missing, string concatenation gives "nullface"; with "123" the
        // name is "123face" and the path becomes picDir plus "123face.jpg".
        faceFileName = getIntent().getStringExtra("phone") + "face";
        localFacePath = AppConstants.picDir + faceFileName + ".jpg";
        // The remote address is built only when a login bean with a user name exists; otherwise
        // remoteFaceUrl stays null and the image view keeps whatever the layout gives it.
        if (FirstPage.loginBean != null && FirstPage.loginBean.getUsername() != null) {
            remoteFaceUrl = "https://www.service.example:8443/tomcat/personal/face_" + FirstPage.loginBean.getUsername() + ".jpg";
            // Both caches are skipped because the file name depends only on the user name, so a
            // cached copy would hide a newly uploaded face.
            Glide.with(this).load(remoteFaceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(MipmapIds.dnk_rl_1_05).into(faceImage);
        }

    }

    public void startCrop(Uri resource) {
        UCrop.Options options = new UCrop.Options();
        // In uCrop the three arguments apply to the scale, rotate and aspect-ratio tabs; the
        // rotate tab gets NONE, so rotation gestures are off there.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        options.setToolbarTitle("移动和缩放");
        options.setCropGridStrokeWidth(2);  //密线宽度
        options.setCropFrameStrokeWidth(10); //裁剪框线的宽度
        options.setMaxScaleMultiplier(3); //图片的最大缩放倍数
        //自己的工具选项弹窗控制控制
        options.setHideBottomControls(true); //是否隐藏关灯，旋转、缩放等弹窗
        options.setShowCropGrid(false);//是否显示密线
        options.setOvalDimmedLayer(false);//是否为椭圆裁剪框
        options.setShowCropFrame(true);//是否显示裁剪线边框
        //设置颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));//标题及工具框文字颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));//非裁剪区阴影色
        options.setToolbarColor(Color.parseColor("#000000"));//工具框背景色
        options.setStatusBarColor(Color.parseColor("#000000"));//状态栏背景色
        options.setCropGridColor(Color.parseColor("#ffffff"));//密线色
        options.setCropFrameColor(Color.parseColor("#ffffff"));//裁剪框线色

        // The output file name is the current time in milliseconds, so each crop writes a new file
        // in the app's files directory. The 10:15 ratio is 2:3, and with the 1000 limit a tall
        // result ends up at most about 666 by 1000 pixels; request code 3 routes the result back
        // to onActivityResult.
        UCrop.of(resource, Uri.fromFile(new File(getFilesDir(), System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(10f, 15f)  // 裁剪比例,不设置为自由比例
                .withMaxResultSize(1000, 1000)  //裁剪出来的大小
                .withOptions(options)
                .start(FaceImgLayout.this, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 is the picker launched from onClick; a cancelled pick fails the RESULT_OK check
        // and does nothing.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);

            if (mSelected == null || mSelected.size() <= 0) {
                return;
            }
            startCrop((Uri) mSelected.get(0));//取得是选择照片第一张
        } else if (requestCode == 3) {//是剪裁后返回的数据
            Uri resultUri = null;
            try {
                resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    Glide.with(context).load(resultUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(MipmapIds.dnk_rl_1_05).into(faceImage);
                    String imgLocalPath = UriFileUtils.getRealPath(this, resultUri);   //加入待上传的uri集合
                    // The list is cleared first so only the latest crop is uploaded, even after
                    // several crops on this screen.
                    uriList.clear();
                    uriList.add(resultUri);
                    uploadFace(imgLocalPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void uploadFace(String imgPath) {

        XutilsHttp.getInstance().uploadFilesTo("https://www.service.example/intellmanagerV3.0/upload/file/face", FaceImgLayout.this, uriList, "face", new BaseServer.MyObserver<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(FaceImgLayout.this, "上传失败");
            }

            @Override
            public void onNext(String result) {
                AppUtils.dismissLoading();
                try {
                    JSONObject json = new JSONObject(result);
                    // Any other code falls through silently after the loading indicator is
                    // dismissed, while a body that is not valid JSON is rethrown unchecked instead
                    // of showing the failure toast.
                    if (json.getInt("code") == 200) {

                        JSONArray dataJson = json.getJSONArray("data");
                        // Entries are joined with commas, so ["a.jpg","b.jpg"] gives "a.jpg,b.jpg"
                        // and a single entry is sent unchanged; an empty array leaves faceUrl
                        // null.
                        faceUrl = null;
                        for (int i = 0; i < dataJson.length(); i++) {
                            if (faceUrl == null) {
                                faceUrl = dataJson.get(i).toString();
                            } else {
                                faceUrl = faceUrl + "," + dataJson.get(i).toString();
                            }
                        }

                        // Registration starts only after a code 200 upload, because it sends the
                        // faceUrl filled in just above.
                        registerFace();

                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });

    }

    //把上传后的人脸图片地址注册到服务器
    private void registerFace() {
        JSONObject object = new JSONObject();
        try {
            object.put("appType", 0);
            object.put("devType", 29);
            object.put("faceUrl", faceUrl);
            object.put("talletorJyh", FirstPage.loginBean.getUsername());
            // The token is computed from this same timestamp value, so both fields come from one
            // reading of the clock and must not be taken separately.
            Long t_timestamp = System.currentTimeMillis();
            object.put("t_timestamp", t_timestamp);
            //时间戳与密钥一起签名
            object.put("t_token", SignUtils.sign("ts:" + t_timestamp + ",key:FACE_SIGN_KEY_PLACEHOLDER"));

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        StringEntity entity = null;
        try {
            entity = new StringEntity(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading indicator shown here is dismissed in both the success and failure callbacks.
        AppUtils.showLoading(this);
        HttpHelper.postJson(this, "https://www.service.example/intellmanagerV3.0/app/owner/register/face", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppUtils.dismissLoading();
                try {
                    // The body is decoded as UTF-8 before JSON parsing; a decoding or parsing
                    // error is caught and printed with no toast shown.
                    String responseStr = new String(responseBody, "utf-8");
                    JSONObject resultJson = new JSONObject(responseStr);
                    int code = resultJson.getInt("code");
                    if (code == 200) {
                        AppUtils.showToast(FaceImgLayout.this, "上传成功");
                        // On success the per-user remote address from initData is loaded again
                        // with caches off, replacing the local crop preview with the server's
                        // copy.
                        Glide.with(context).load(remoteFaceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(MipmapIds.dnk_rl_1_05).into(faceImage);
                    } else {
                        AppUtils.showToast(FaceImgLayout.this, "上传失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                AppUtils.showToast(FaceImgLayout.this, "上传失败");
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.head_back) {
            finish();
        } else if (v.getId() == ResourceIds.iv_uploadface) {


                // Only the camera permission is checked, since the picker below also offers taking
                // a photo.
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                };


                if (!PermissionHelper.getInstance().hasAllPermissions(FaceImgLayout.this, permissions)) {


                    TitledDialog mTitledDialog = new TitledDialog(FaceImgLayout.this, new ResultCallback() {
                        @Override
                        public void onCall(int status, Object o) {
                            //3 表示用户同意
                            if (status == 3) {
                                // Permissions are requested only after the user accepts the
                                // explanation dialog; cancelling leaves them unrequested.
                                PermissionHelper.getInstance().requestMissingPermissions(FaceImgLayout.this, permissions);
                            }
                        }
                    });

                    mTitledDialog.setTitleText("权限说明");
                    mTitledDialog.setContentText("照片获取需要相机权限，用于照片的拍摄，是否同意该权限的申请？如您已拒绝该权限请在设置中手动开启");
                    mTitledDialog.setAcceptText("同意");
                    mTitledDialog.setCancelText("取消");
                    mTitledDialog.show();
                    // Returning here means the picker opens only on a later tap, once the
                    // permission has been granted.
                    return;
                }


                //选择属性：只展示JPEG和PNG
                MatisseLauncher.fromActivity(this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(4);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initData runs after
        // initViews because it loads into faceImage.
        setContentView(LayoutRes.layout_faceimg);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and returns false instead of going through the
        // superclass; every other key keeps default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回物理键，关闭当前页面
          finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
