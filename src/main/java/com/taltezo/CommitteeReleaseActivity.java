/*
 * Lets the user write a committee post with a title, a body, up to ten pictures, an anonymous flag
 * and a visibility range, then sends it as a JSON body. Pictures chosen in the picker are uploaded
 * right away, and the comma-joined URLs the server returns are kept in pictureUrls for the later
 * post. Deleting a picture uploads the remaining list again. The range and community id come from
 * the in-page dialog or from a request 101 result; submitPost falls back to the community id read
 * from FirstPage at creation. The release button is disabled while a post is pending and enabled
 * again when the request fails or replies.
 */
package com.taltezo;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.picker2.BottomNumberPickerDialog;
import engine.ImageLoaderEngine;
import app.adapter2.ImageGridAdapter;
import matisse.MatisseLauncher;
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

import org.json.JSONException;
import org.json.JSONObject;

public class CommitteeReleaseActivity extends BaseActivity implements View.OnClickListener {

    private EditText titleEdit,contentEdit;
    private TextView releaseButton,releaseStatusView;
    private LinearLayout releaseRangeLayout;
    private CheckBox anonymousCheckBox;
    private RecyclerView pictureRecyclerView;
    /**
     * Uri list of chosen pictures, shared by the grid adapter and by fetchPictureUrls, which
     * uploads the whole list each time; onActivityResult caps it at ten.
     */
    private List selectedPictures;
    private ImageGridAdapter pictureAdapter;
    private GardaTecBean tribeBean;
    /**
     * Holds the comma-joined URLs from the last successful upload and is sent as "picture"; it is
     * null until an upload succeeds and after a deletion, so a post sent before an upload finishes
     * carries no pictures.
     */
    private String pictureUrls = null;
    /**
     * Sent as isRange; stays "0" (fully public) until the dialog or a request 101 result changes
     * it.
     */
    private String visibilityType = "0";
    private String defaultXqId;
    /**
     * Community id chosen for this post; null makes submitPost use defaultXqId instead.
     */
    private String selectedXqId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_interest_tribe_release);
        initView();
        initData();
    }

    private void initData() {
        // May be null if the launching Intent has no "bean" extra; its id is sent as ownerId.
        tribeBean = (GardaTecBean) getIntent().getSerializableExtra("bean");
        // Read once here, so a later change to FirstPage.selectedXqId does not reach this screen.
        defaultXqId = FirstPage.selectedXqId+"";
    }

    private void initView(){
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

        titleEdit = findViewById(ResourceIds.tv_title);
        contentEdit = findViewById(ResourceIds.tv_content);
        releaseButton = findViewById(ResourceIds.btn_release);
        releaseStatusView = findViewById(ResourceIds.tv_release_status);
        releaseRangeLayout = findViewById(ResourceIds.release_range);
        anonymousCheckBox = findViewById(ResourceIds.cb_is_check);

        // Both views share onClick, which tells them apart by view id.
        releaseRangeLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);

        pictureRecyclerView = findViewById(ResourceIds.gv_add_picture);
        selectedPictures = new ArrayList();
        // Shows four thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        pictureRecyclerView.setLayoutManager(gridLayoutManager);
        pictureAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // Opens the picker only when the helper returns true for camera permission;
                // otherwise the tap ends here.
                if(!PermissionHelper.getInstance().requestCameraPermissionWithDialog(CommitteeReleaseActivity.this)){
                    return;
                }
                // Lets the user pick up to five JPEG or PNG images at a time, with camera capture
                // saved through the named file provider; the result comes back to onActivityResult
                // under request code 2.
                MatisseLauncher.fromActivity(CommitteeReleaseActivity.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5) // 最大选择数量
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true,"com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources()
                                .getDimensionPixelSize(DimenRes.image_thumbnail_size)) // 图片显示表格的大小
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(2); // 请求码
            }

            @Override
            public void delImg(int position) {
                // Removes the entry from the list the adapter was given, then drops the old URLs
                // and uploads what remains, so the deleted image's URL is gone once the new upload
                // succeeds.
                selectedPictures.remove(position);
                pictureUrls = null;
                fetchPictureUrls();
            }
        });
        pictureRecyclerView.setAdapter(pictureAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the picker started from addImg.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedPictures);
            if(selectedPictures == null || selectedPictures.size() <=0){
                selectedPictures = new ArrayList();
            }
            for(Uri uri : mSelected){
                // Keeps at most ten pictures in total: with eight already held and five picked,
                // only the first two picks are added.
                if(selectedPictures.size() < 10)
                selectedPictures.add(uri);
            }
            pictureAdapter.setImages(selectedPictures);
            // Uploads the whole list again, not only the new picks, and replaces pictureUrls if
            // the upload succeeds.
            fetchPictureUrls();
        }
        // Under request 101, result code 100 carries "data". A value of "1" means a chosen range,
        // with an optional "name" label and "xqId". Any other value means fully public.
        if(requestCode == 101 && resultCode == 100){
            if(data.getStringExtra("data") != null){
                if(data.getStringExtra("data").equals("1")){
                    if(data.getStringExtra("name") != null){
                        releaseStatusView.setText(data.getStringExtra("name"));
                    }else{
                        releaseStatusView.setText("选定范围");
                    }
                    if(data.getStringExtra("xqId") != null){
                        // Without an "xqId" extra, the earlier selection is kept.
                        selectedXqId = data.getStringExtra("xqId");
                    }
                }else{
                    releaseStatusView.setText("全公开");
                    selectedXqId = defaultXqId ;
                }
                // Stored as received, so isRange gets "1" or whatever other value came back.
                visibilityType = data.getStringExtra("data");
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.btn_release){
            if(TextUtils.isEmpty(titleEdit.getText())){
                ToastUtil.show(UbiApplication.getAppContext(),"请填写标题!");
                return;
            }
            if(TextUtils.isEmpty(contentEdit.getText())){
                ToastUtil.show(UbiApplication.getAppContext(),"请进行具体表述!");
                return;
            }
            // Disabled to block a second submit while one is pending; each early return in
            // submitPost and both network callbacks enable it again.
            releaseButton.setEnabled(false);
            submitPost();
        }
        if(id == ResourceIds.release_range){
            showRangeDialog();
        }
    }

    /**
     * Only offered when FirstPage.paramsList is non-empty. The pick sets the label and
     * visibilityType ("0" fully public, "1" the current community), and selectedXqId to the current
     * community.
     */
    private void showRangeDialog(){
        //显示列表
        List list = FirstPage.paramsList;
        if (null != list && list.size() > 0) {
            BottomNumberPickerDialog dialog = new BottomNumberPickerDialog(this);
            List<String> values = new ArrayList<>();
            values.add("全公开");
            values.add("当前小区");
            dialog.setValues(values);
            dialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int index, String value) {
                    releaseStatusView.setText(value);
                    visibilityType = index + "";
                    // Replaces any xqId set earlier by a request 101 result.
                    selectedXqId = defaultXqId;
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                }
            });
            dialog.show();
        }
    }

    /**
     * xqId comes from selectedXqId, then defaultXqId; if both are null, nothing is sent. A missing
     * tribeBean also stops the post. typeId is "0" when posting anonymously and "1" otherwise;
     * visibilityType goes as isRange.
     */
    private void submitPost(){
        JSONObject params = new JSONObject();
        try {
            params.put("sysJyh", FirstPage.loginBean.getUsername());
            if(selectedXqId != null){
                params.put("xqId", selectedXqId);
            }else{
                if(defaultXqId != null){
                    params.put("xqId", defaultXqId);
                }else{
                    releaseButton.setEnabled(true);
                    ToastUtil.show(UbiApplication.getAppContext(),"数据错误!");
                    return;
                }
            }
            if(tribeBean == null){
                releaseButton.setEnabled(true);
                ToastUtil.show(UbiApplication.getAppContext(),"数据错误!");
                return;
            }
            params.put("ownerId", tribeBean.getId() + "");
            // The body and the title are trimmed before sending.
            params.put("descDetail", contentEdit.getText().toString().trim());
            // The key is left out entirely until an upload has produced URLs.
            if(pictureUrls != null) {
                params.put("picture", pictureUrls);
            }
            if(anonymousCheckBox.isChecked()){
                params.put("typeId", "0");
            }else {
                params.put("typeId", "1");
            }
            params.put("title", titleEdit.getText().toString().trim());
            params.put("isRange", visibilityType);

        } catch (JSONException e) {
            // A JSONException only prints its trace; the request still goes out with whatever keys
            // were added before it.
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        // Sends the JSON text of params as the request body.
        XutilsHttp.getInstance().postJsonBody("https://www.service.example/intellmanagerV3.0/app/owner/committee/addCommitteePost", params.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                releaseButton.setEnabled(true);
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean jBaseBean) {
                AppUtils.dismissLoading();
                releaseButton.setEnabled(true);
                // Any reply other than code 200 leaves the screen open, with the button already
                // enabled again.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    ToastUtil.show(UbiApplication.getAppContext(), "发布成功!");
                    Intent intent = new Intent();
                    // Broadcast so that any receiver for "update_mine_page" can refresh before
                    // this screen closes.
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }


    private void fetchPictureUrls() {
        final Map<String, String> params = new HashMap<String, String>();
        // The loading indicator stays until onNext or onError dismisses it.
        AppUtils.showLoading(this);
        // Uploads every Uri now in selectedPictures in one request.
        XutilsHttp.getInstance().uploadFiles(this,selectedPictures, "appol",new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(),"图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> bean) {
                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    // Cleared first so that a re-upload replaces the old URLs instead of adding to
                    // them.
                    pictureUrls = null;
                    List<String> strings = bean.getData();
                    // Joins the returned strings with commas, so ["a.jpg", "b.jpg"] becomes
                    // "a.jpg,b.jpg"; an empty list leaves pictureUrls null.
                    for(String str : strings){
                        if(pictureUrls == null){
                            pictureUrls = str;
                        }else{
                            pictureUrls = pictureUrls + "," + str;
                        }
                    }
                } else {
                    // After a non-200 reply, pictureUrls keeps the value it had before.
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
