/*
 * Shows a store check task passed in the intent, lets the user attach up to five photos, and
 * submits the result. Photos are uploaded as soon as they are picked or one is deleted, and the
 * server's ids are kept as one comma-joined string in imageIds. Submitting builds a JSON body from
 * the remark, the logged-in username, the task id, those image ids and the task's goods list, then
 * posts it. A 200 reply broadcasts a message event and closes the page. Views and adapters are
 * created in initView before initData fills them.
 */
package com.admin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.CheckManBean;
import com.admin.bean.StoreGoodsInfo;
import com.admin.bean.StoreTaskListBean;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.adapter.StoreGoodsAdapter;
import app.adapter2.ImageGridAdapter;
import app.event.MessageEvent;
import app.event.RxBus;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import matisse.MatisseLauncher;

import engine.ImageLoaderEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView submitButton,taskNameView,communityView,dateView,timeView,inspectorsView,titleView;
    private CheckBox checkBox;
    private EditText remarkEditText;
    private StoreTaskListBean task;
    /**
     * Starts empty and serves only as the adapter's initial list; initData later hands the task's
     * goods to the adapter through setData.
     */
    private List<StoreGoodsInfo> goodsItems = new ArrayList<>();
    private StoreGoodsAdapter goodsAdapter;
    private RecyclerView goodsListView,gridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_task_store_detail);
        initView();
        // Order matters: initData writes to the text views and to goodsAdapter, and initView
        // creates both.
        initData();
    }

    private void initData() {
        // 获取Intent中传递的对象
        task = (StoreTaskListBean) getIntent().getSerializableExtra("data");
        // 使用任务对象进行初始化
        if (task != null) {
            if(task.getTaskName()!=null)taskNameView.setText(task.getTaskName());
            if(task.getXqName()!=null)communityView.setText(task.getXqName());
            if(task.getCheckPlanTime()!=null)dateView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd",task.getCheckPlanTime()));
            // The time range is shown only when both ends are present, as a start time and an end
            // time joined by a separator.
            if(task.getPlanStartTime()!=null&&task.getPlanEndTime()!=null){
                timeView.setText(DateTimeUtils.formatMillis("HH:mm:ss",task.getPlanStartTime())+"至"+DateTimeUtils.formatMillis("HH:mm:ss",task.getPlanEndTime()));
            }
            if(task.getCheckManList()!=null&&task.getCheckManList().size()>0){
                String inspectorNames = null;
                // Non-null names are comma-joined, so A and B give "A,B". If every name is null,
                // inspectorNames stays null and the view gets null text.
                for(CheckManBean checkMan:task.getCheckManList()){
                    if(checkMan.getName()!=null){
                        if(inspectorNames==null)inspectorNames = checkMan.getName();
                        else inspectorNames = inspectorNames +","+ checkMan.getName();
                    }
                }
                inspectorsView.setText(inspectorNames);
            }else{
                inspectorsView.setText("缺省");
            }


            // A null goods list leaves the adapter with its initial empty list.
            if(task.getGoodsList()!=null)goodsAdapter.setData(task.getGoodsList());
        }
    }

    private void initView() {
        taskNameView = findViewById(ResourceIds.tv_1);
        communityView = findViewById(ResourceIds.tv_2);
        dateView = findViewById(ResourceIds.tv_3);
        timeView = findViewById(ResourceIds.tv_4);
        inspectorsView = findViewById(ResourceIds.tv_5);
        remarkEditText = findViewById(ResourceIds.ed_remark);
        submitButton = findViewById(ResourceIds.btn_submit);
        checkBox = findViewById(ResourceIds.cb_check);
        submitButton.setOnClickListener(this);

        goodsListView = findViewById(ResourceIds.rv_store_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        goodsListView.setLayoutManager(linearLayoutManager);
        goodsAdapter = new StoreGoodsAdapter(this, goodsItems, new StoreGoodsAdapter.StoreGoodsDetailListener() {
            @Override
            public void onDetailClick(int position, StoreGoodsInfo storeGoodsInfo) {
            }
        });
        goodsListView.setAdapter(goodsAdapter);
        titleView = findViewById(ResourceIds.tv_title_name);
        titleView.setText("填写表单");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridView = findViewById(ResourceIds.grid_view);
        // Photo thumbnails are laid out four per row.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this,4);
        gridView.setLayoutManager(layoutManager2);
        selectedPhotos = new ArrayList<>();
        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // When the permission helper returns false, the picker is not opened on this tap.
                if(!PermissionHelper.getInstance().requestCameraPermissionWithDialog(StoreDetailActivity.this)) {
                    return;
                }
                // The picker allows JPEG and PNG only, at most five images, with camera capture,
                // and reports back with request code 5, which onActivityResult checks.
                MatisseLauncher.fromActivity(StoreDetailActivity.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))//筛选图片类型
                        .countable(true)//是否显示选中的顺序
                        .maxSelectable(5)//最大可选图片
                        .showPreview(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .thumbnailSize(StoreDetailActivity.this.getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .orientation(-1)
                        .thumbnailScale(0.85f)//缩略图占格子的比例
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(5);
            }

            @Override
            public void delImg(int position) {
                // Removing a photo clears the stored ids and re-uploads the remaining list, so
                // imageIds ends up matching only the photos still shown; until that upload
                // succeeds, imageIds stays null.
                selectedPhotos.remove(position);
                imageIds = null;
                uploadImages(selectedPhotos);
            }
        });
        gridView.setAdapter(imageAdapter);
    }
    /**
     * Raw list of picker results; each pick replaces it wholesale, so a new selection discards
     * earlier photos instead of adding to them.
     */
    private List selectedPhotos;
    private ImageGridAdapter imageAdapter;
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current photos and ids unchanged.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            selectedPhotos = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedPhotos);
            // An empty or null result is swapped for an empty list, so the adapter and the upload
            // never receive null.
            if (selectedPhotos == null || selectedPhotos.size() <= 0) {
                selectedPhotos = new ArrayList<>();
            }
            imageAdapter.setImages(selectedPhotos);
            uploadImages(selectedPhotos);
        }
    }

    private void submitForm() {
        // The loading indicator is dismissed in both onError and onNext, so it closes whatever the
        // reply.
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // The remark key is sent only when the field has text.
            if(!TextUtils.isEmpty(remarkEditText.getText()))jObject.put("remark",remarkEditText.getText().toString());

            jObject.put("checkId",FirstPage.loginBean.getUsername());
            jObject.put("id",task.getId());
            // When imageIds is null, org.json's put removes the key, so the body then carries no
            // img field.
            jObject.put("img",imageIds);

            JSONArray jArray = new JSONArray();
            // Each goods entry is rebuilt from the task's own goods list and tagged with the
            // task's store id and task id.
            if(task.getGoodsList()!=null)for(StoreGoodsInfo goods:task.getGoodsList()){
                JSONObject goodsJson = new JSONObject();
                goodsJson.put("goodsName",goods.getGoodName());
                goodsJson.put("goodsNum",goods.getGoodNum());
                goodsJson.put("goodsTypeId",goods.getGoodTypeId());
                goodsJson.put("id",goods.getId());
                goodsJson.put("storeId",task.getStoreId());
                goodsJson.put("taskId",task.getId());
                jArray.put(goodsJson);
            }

            jObject.put("checkPlanDetails",jArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/checkPlan/inventryResault", jObject.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean jBaseBean) {
                AppUtils.dismissLoading();
                // Only a code of 200 posts the event and closes the page; any other reply just
                // hides the loading indicator and keeps the form open.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    try {
                        MessageEvent messageEvent = new MessageEvent(2,0,null);
                        RxBus.getInstance().post(messageEvent);
                        StoreDetailActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public Boolean getCache() {
                return null;
            }

        });
    }
    /**
     * Comma-joined upload ids sent as img. It is null until an upload succeeds and is reset to
     * null when a photo is deleted.
     */
    private String imageIds;
    /**
     * Sends the whole current list on each call, not only the newly added photos.
     */
    private void uploadImages(List selectedPhotos) {

        AppUtils.showLoading(StoreDetailActivity.this);
        XutilsHttp.getInstance().uploadFiles(this, selectedPhotos, "appol",new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                AppUtils.dismissLoading();
                AppUtils.showToast(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> result) {
                AppUtils.dismissLoading();
                if (result != null && result.getCode() == 200) {
                    // Ids are rebuilt from scratch on each success: ids a and b give "a,b", and an
                    // empty list leaves imageIds null.
                    imageIds = null;
                    List<String> ids = result.getData();
                    for (String id : ids) {
                        if(imageIds == null){
                            imageIds = id;
                        }else{
                            imageIds = imageIds +","+ id;
                        }

                    }
                } else {
                    // A non-200 reply or an error shows a failure toast and leaves imageIds as it
                    // was before this call.
                    AppUtils.showToast(UbiApplication.getAppContext(), "图片上传失败!");
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }

        });

    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered with this listener.
        if(view.getId()==ResourceIds.btn_submit){
            submitForm();
        }
    }
}
