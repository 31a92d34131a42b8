/*
 * Fills in and submits a store inventory check for one task passed in as a StoreTaskListBean
 * extra. Task info and the goods list fill the header text views and a StoreGoodsAdapter. Photos
 * chosen through the Matisse picker come back in onActivityResult, and the full selection is
 * uploaded each time. The server's URLs are kept in imagePath as one comma-joined string. Submit
 * builds a JSON body from the remark, the login username, the task, imagePath and the goods list.
 * On a 200 reply it posts a MessageEvent on RxBus and closes the screen.
 */
package com.service;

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

import app.adapter2.ImageGridAdapter;
import engine.ImageLoaderEngine;
import app.event.MessageEvent;
import app.event.RxBus;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.service.adapter.StoreGoodsAdapter;
import com.service.bean.CheckManBean;
import com.service.bean.StoreGoodsInfo;
import com.service.bean.StoreTaskListBean;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStoreDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView taskNameView,xqNameView,planDateView,planTimeView,checkManView,submitButton,titleView;
    private EditText remarkEdit;
    private StoreTaskListBean storeBean;
    private StoreGoodsAdapter goodsAdapter;
    private RecyclerView goodsRecycler;
    /**
     * Empty list that backs the goods adapter at creation; initData later replaces the data with
     * the task's goods.
     */
    private List goodsData = new ArrayList<>();
    private CheckBox checkBox;
    private RecyclerView photoGrid;

    private ImageGridAdapter imageAdapter;
    /**
     * Picked image entries. This is always the complete current selection, not just new additions,
     * because every upload sends the whole list.
     */
    private List selectedList;
    /**
     * Comma-joined URLs from the last successful upload, or null before one succeeds or after a
     * deletion. Submit sends whatever value is here at click time.
     */
    private String imagePath;

    /**
     * Silently does nothing without a task bean. Otherwise it shows loading and posts the JSON,
     * and the observer decides whether to finish.
     */
    private void submitInventory() {
        if(storeBean == null){
            return;
        }
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();
        JSONArray detailJson = new JSONArray();
        try {
            // The remark key is added only when the field has text, so an empty remark omits it
            // rather than sending an empty string.
            if(!TextUtils.isEmpty(remarkEdit.getText())){
                jsonObject.put("remark",remarkEdit.getText().toString());
            }

            jsonObject.put("checkId",FirstPage.loginBean.getUsername());
            jsonObject.put("id",storeBean.getId());
            // Android's JSONObject.put with a null value removes the key, so "img" is left out
            // while no upload has succeeded.
            jsonObject.put("img",imagePath);
            JSONArray goodsJson = new JSONArray();
            // A null goods list becomes an empty array, so checkPlanDetails is always sent. Each
            // entry repeats the task's storeId and id as storeId and taskId.
            for(StoreGoodsInfo info:storeBean.getGoodsList()!=null?storeBean.getGoodsList():new ArrayList<StoreGoodsInfo>()){
                JSONObject obj = new JSONObject();
                obj.put("goodsName",info.getGoodName());
                obj.put("goodsNum",info.getGoodNum());
                obj.put("goodsTypeId",info.getGoodTypeId());
                obj.put("id",info.getId());
                obj.put("storeId",storeBean.getStoreId());
                obj.put("taskId",storeBean.getId());

                goodsJson.put(obj);
            }
            jsonObject.put("checkPlanDetails",goodsJson);
        }catch (JSONException e){
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://www.service.example/intellmanagerV3.0/app/checkPlan/inventryResault",jsonObject.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean result) {
                AppUtils.dismissLoading();

                if(result!=null){
                    // Only code 200 posts the event and finishes. A null or non-200 reply only
                    // dismisses loading and leaves the form open for another try.
                    if(result.getCode()==200){
                        try{
                            // Fires before finish so RxBus subscribers can refresh the task list.
                            // The 2 and 0 arguments are passed as given.
                            MessageEvent messageEvent = new MessageEvent(2,0,null);
                            RxBus.getInstance().post(messageEvent);
                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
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

    /**
     * Uploads every entry in the list under the "appol" tag. Success rebuilds imagePath, and
     * failure shows a toast and leaves imagePath unchanged.
     */
    private void uploadImages(List list) {
        AppUtils.showLoading(ServiceStoreDetailActivity.this);
        XutilsHttp.getInstance().uploadFiles(ServiceStoreDetailActivity.this, list, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> result) {
                AppUtils.dismissLoading();

                if (result != null) {

                    if (result.getCode() == 200) {

                        // Resets before joining so the result reflects only this reply; for
                        // example, URLs a and b give "a,b".
                        imagePath = null;
                        for(String url:result.getData()){
                            if(imagePath == null)imagePath = url;
                            else imagePath = imagePath+","+url;
                        }
                        // Returns early so the failure toast below is reached only for a null or
                        // non-200 reply.
                        return;
                    }
                }
                AppUtils.showToast(UbiApplication.getAppContext(), "图片上传失败!");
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
    /**
     * Needs initView first, because it writes into the bound views and the goods adapter.
     */
    private void initData() {
        storeBean = (StoreTaskListBean) getIntent().getSerializableExtra("data");
        if(storeBean!=null){
            if(storeBean.getTaskName()!=null){
                taskNameView.setText(storeBean.getTaskName());
            }
            if(storeBean.getXqName()!=null){
                xqNameView.setText(storeBean.getXqName());
            }
            if(storeBean.getCheckPlanTime()!=null){
                planDateView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd",storeBean.getCheckPlanTime()));
            }
            if(storeBean.getPlanStartTime()!=null&&storeBean.getPlanEndTime()!=null){
                planTimeView.setText(DateTimeUtils.formatMillis("HH:mm:ss",storeBean.getPlanStartTime())+"至"+DateTimeUtils.formatMillis("HH:mm:ss",storeBean.getPlanEndTime()));
            }
            // Joins check-man names with commas and skips null names. If every name is null, name
            // stays null. A null or empty list shows a fixed placeholder instead.
            if(storeBean.getCheckManList()!=null&&storeBean.getCheckManList().size() > 0){
                String name = null;
                for(CheckManBean manBean:storeBean.getCheckManList()){
                    if(manBean.getName()!=null){
                        if(name ==null){
                            name = manBean.getName();
                        }else {
                            name = name+","+manBean.getName();
                        }
                    }
                }
                checkManView.setText(name);
            }else{
                checkManView.setText("缺省");
            }
            if(storeBean.getGoodsList()!=null){
                goodsAdapter.setData(storeBean.getGoodsList());
            }
        }
    }

    private void initView(){
        taskNameView = findViewById(ResourceIds.tv_1);
        xqNameView = findViewById(ResourceIds.tv_2);
        planDateView = findViewById(ResourceIds.tv_3);
        planTimeView = findViewById(ResourceIds.tv_4);
        checkManView = findViewById(ResourceIds.tv_5);
        remarkEdit = findViewById(ResourceIds.ed_remark);
        submitButton = findViewById(ResourceIds.btn_submit);
        checkBox = findViewById(ResourceIds.cb_check);
        submitButton.setOnClickListener(this);
        goodsRecycler = findViewById(ResourceIds.rv_store_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsRecycler.setLayoutManager(layoutManager);
        // Item clicks on goods are accepted but do nothing.
        goodsAdapter = new StoreGoodsAdapter(this, goodsData, new StoreGoodsAdapter.StoreGoodsClickListener() {
            @Override
            public void onDetailClick(int position, StoreGoodsInfo data) {

            }
        });
        goodsRecycler.setAdapter(goodsAdapter);
        titleView = (TextView) findViewById(ResourceIds.tv_title_name);
        titleView.setText("填写表单");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        photoGrid = (RecyclerView) findViewById(ResourceIds.grid_view);
        // The photo grid shows four thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        photoGrid.setLayoutManager(gridLayoutManager);
        selectedList = new ArrayList<>();
        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // Stops here if the camera permission is not granted yet; the helper handles the
                // dialog.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(ServiceStoreDetailActivity.this)) {
                    return;
                }
                // Opens the picker for up to five JPEG or PNG images, with in-picker camera
                // capture stored through the app's file provider. Request code 5 must match the
                // check in onActivityResult.
                MatisseLauncher.fromActivity(ServiceStoreDetailActivity.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(5);
            }

            @Override
            public void delImg(int pos) {
                // Drops the image at pos and clears imagePath, then re-uploads the remaining list,
                // so a submit before that upload returns sends no image.
                selectedList.remove(pos);
                imagePath = null;
                uploadImages(selectedList);
            }
        });
        photoGrid.setAdapter(imageAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 pairs with forResult(5) in addImg; a cancelled pick changes nothing.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            selectedList = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedList);
            // A null or empty result is replaced with a new empty list, so later removals and
            // uploads never see null.
            if(selectedList==null||selectedList.size()<=0){
                selectedList = new ArrayList<>();
            }
            imageAdapter.setImages(selectedList);
            // The new pick replaces the old selection in the grid and triggers a full re-upload.
            uploadImages(selectedList);
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceIds.btn_submit){
            submitInventory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_task_store_detail);
        // Views and the adapter must exist before initData fills them.
        initView();
        initData();
    }
}
