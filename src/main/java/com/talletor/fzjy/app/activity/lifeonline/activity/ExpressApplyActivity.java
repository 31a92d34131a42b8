/*
 * Collects an express-delivery application from the user: a delivery address, a set of ticked
 * goods, a description, up to ten photos and agreement to the terms. It then posts the application
 * to the server. On start it fetches the user's saved addresses, showing the default one, and the
 * goods offered for the current community, which also supply shopId and the minimum order amount.
 * Photos are uploaded as soon as they are picked or removed, and the returned server paths are
 * kept in pictures for submitApply to send. Choosing another community on the address page reloads
 * the goods, and a successful submit posts a RefreshEvent and finishes with RESULT_OK.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.housing.ui.ExpressTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.ExpressTypeItemBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.AddressBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import engine.ImageLoaderEngine;

import app.event.RefreshEvent;
import app.event.RxBus;

import app.adapter2.ImageGridAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import matisse.MatisseLauncher;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.picker.MatisseTheme;

import toast.ToastUtil;

public class ExpressApplyActivity extends BaseActivity implements View.OnClickListener{
    private EditText intro; //详细描述
    private RecyclerView pictureList;
    private RecyclerView serviceList;

    private TextView unitName;//默认地址
    private ImageView chooseUnitIcon;//选择住址
    private TextView lowMoneyText;//最低起送价
    private CheckBox agreeCheck;
    private TextView readDealText;
    private Button saveButton;//保存

    //提交申请相关
    private String communityId;
    /**
     * Set as text from the goods response. submitApply sends it only once it is non-null, that is,
     * after a successful goods load.
     */
    private String shopId;
    /**
     * Comma-joined server paths from the latest successful upload. It is null before any upload
     * succeeds and after a removal until the re-upload answers; while null, no pictures field is
     * sent.
     */
    private String pictures;


    /**
     * The AddressBean list from the address request, handed to the address chooser.
     */
    private List addressList = new ArrayList();
    /**
     * Uris of the picked photos, the same list given to imageAdapter. Each upload sends this whole
     * list.
     */
    private List selectedImages;
    private ImageGridAdapter imageAdapter;
    private ExpressTypeAdapter goodsAdapter;

    /**
     * Builds the request from the form and stops with a toast when no goods are ticked or the
     * agreement box is clear. Both checks run before the loading indicator is shown, so an early
     * return leaves none on screen. A missing nickname sends an empty linkmanName; address, intro
     * and pictures are sent only when present.
     */
    private void submitApply(){
        PersonalBean bean = (PersonalBean) PrefsUtil.getSerializable(context, "personal_key");
        HashMap map = new HashMap();
        map.put("xqId", communityId);
        map.put("systemJyh", FirstPage.loginBean.getUsername());
        map.put("linkmanJyh", FirstPage.loginBean.getUsername());
        if(bean!=null){
            map.put("linkmanName",bean.getNickname());
        }else{
            map.put("linkmanName","");
        }
        if(shopId!=null){
            map.put("shopId", shopId);
        }
        if(bean!=null){
            map.put("linkmanName",bean.getNickname());
        }
        if(!TextUtils.isEmpty(unitName.getText()))
            map.put("address",unitName.getText().toString().trim());
        if(!TextUtils.isEmpty(intro.getText())){
            map.put("intro",intro.getText().toString().trim());
        }
        List<ExpressTypeItemBean.GoodsItem> tmpItems = goodsAdapter.getData();
        for (ExpressTypeItemBean.GoodsItem item:tmpItems){
            if(item.isCheck()){
                // Ticked goods ids are joined with commas. With ids 4 and 9 ticked, the first pass
                // stores "4" and the second appends ",9", giving "4,9".
                map.put("checkItems",(map.containsKey("checkItems")?map.get("checkItems")+",":"")+item.getGoodsId());
            }
        }

        // No ticked goods (whatever intro holds) is reported as no goods chosen.
        if(!map.containsKey("checkItems")){
            ToastUtil.show(UbiApplication.getAppContext(),"请您选择速送商品!");
            return;
        }
        if(agreeCheck.isChecked()){
            map.put("isAgree","1");
        }else{
            ToastUtil.show(UbiApplication.getAppContext(),"请先同意速送协议!");
            return;
        }
        if(pictures!=null){
            map.put("pictures",pictures);
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithParams("https://api.example/intellmanagerV3.0/app/ls/express/apply", map, new BaseServer.MyObserver<JBaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<String> t) {
                AppUtils.dismissLoading();
                // A non-200 answer or an error only hides the indicator, leaving the form open for
                // another try.
                if(t!=null&&t.getCode()==200){
                    ToastUtil.show(UbiApplication.getAppContext(),"申请成功!");
                    // Type 1 is the refresh event posted on the RxBus after a successful apply.
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setType(1);
                    RxBus.getInstance().post(refreshEvent);
                    setResult(RESULT_OK);
                    finish();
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

    /**
     * Fetches the user's saved addresses. It does not use communityId, which initData sets
     * afterwards.
     */
    private void loadDeliveryAddress(){
        HashMap<String, String> map = new HashMap<>();
        map.put("systemJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/app/ls/getDeliveryAddress", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8, so non-ASCII address text reads the same on
                    // any device.
                    String backString = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<List<AddressBean>> bean = gson.fromJson(backString, new TypeToken<JBaseBean<List<AddressBean>>>() {
                    }.getType());
                    if (bean != null && bean.getCode() == 200) {
                        addressList = bean.getData();

                        if(addressList!=null){
                            for(AddressBean address:(List<AddressBean>)addressList){
                                // The first address with adefault 1 fills unitName. With none
                                // flagged, the field keeps whatever it held.
                                if(address.getAdefault()==1){
                                    unitName.setText(address.getAddress());
                                    break;
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Parse failures and network failures end the same way: the indicator is
                    // hidden and a toast is shown.
                    AppUtils.dismissLoading();
                    ToastUtil.show(UbiApplication.getAppContext(),"获取地址失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(),"获取地址失败!");
            }
        });
    }

    /**
     * Loads the goods offered in communityId. It runs again from onActivityResult when another
     * community is chosen, replacing the grid, shopId and the minimum amount.
     */
    private void loadCheckItems(){
        HashMap<String, String> map = new HashMap<>();
        map.put("xqId",communityId);
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithParams("https://api.example/intellmanagerV3.0/app/ls/express/checkItem",map,new BaseServer.MyObserver<JBaseBean<ExpressTypeItemBean>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<ExpressTypeItemBean> t) {
                AppUtils.dismissLoading();
                if(t!=null&&t.getCode()==200){
                    List<ExpressTypeItemBean.GoodsItem> goodsItems = t.getData().getGoods();
                    // A shop id of 15 is stored as "15" and sent back with the application.
                    shopId = ""+t.getData().getShopId();
                    goodsAdapter.setData(goodsItems);
                    // A delivery money of 20 displays as 最低起送价￥20.
                    lowMoneyText.setText("最低起送价￥"+t.getData().getDeliveryMoney());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initImageGrid() {
        selectedImages = new ArrayList<>();
        // Four photo thumbnails per row.
        final GridLayoutManager mgr = new GridLayoutManager(this, 4);
        pictureList.setLayoutManager(mgr);

        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // While the camera permission is not granted, the picker is not opened on this
                // tap.
                if(!PermissionHelper.getInstance().requestCameraPermissionWithDialog(ExpressApplyActivity.this)){
                    return;
                }

                // Opens the picker for JPEG or PNG, at most 5 per pick, with camera capture
                // through the app's file provider. Its result comes back under request code 2 in
                // onActivityResult.
                MatisseLauncher.fromActivity(ExpressApplyActivity.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(ExpressApplyActivity.this.getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(2);
            }

            @Override
            public void delImg(int index) {
                // Removing a photo clears pictures and re-uploads the remaining list, so pictures
                // matches the photos left once that answer arrives. Removing the last one leaves
                // pictures null, and no photos are sent.
                selectedImages.remove(index);
                pictures = null;
                if(!selectedImages.isEmpty()){
                    uploadImages(selectedImages);
                }
            }
        });

        pictureList.setAdapter(imageAdapter);
    }

    private void initGoodsGrid() {
        // Three goods per row.
        final GridLayoutManager mgr = new GridLayoutManager(this, 3);
        serviceList.setLayoutManager(mgr);

        goodsAdapter = new ExpressTypeAdapter(new ExpressTypeAdapter.ChooseListener() {
            @Override
            public void onChooseItem() {
                // Each tick change rebuilds the description from the ticked goods' names, each
                // followed by a semicolon, such as "Rice;Water;". This overwrites anything typed
                // into intro.
                String goodsName = "";
                List<ExpressTypeItemBean.GoodsItem> tmpItems = goodsAdapter.getData();
                for (ExpressTypeItemBean.GoodsItem item:tmpItems){
                    if(item.isCheck()){
                        goodsName += item.getGoodsName()+";";
                    }
                }
                intro.setText(goodsName);
            }
        });
        serviceList.setAdapter(goodsAdapter);
    }

    /**
     * Uploads the whole list given, not just new photos, and on code 200 rebuilds pictures from
     * the returned paths. On failure a toast is shown and pictures keeps the value it had before
     * the call.
     */
    private void uploadImages(final List imgs){
        AppUtils.showLoading(this);
        //upload imgs
        XutilsHttp.getInstance().uploadFiles(this,imgs,"appol",new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(),"图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> t) {
                AppUtils.dismissLoading();
                if(t!=null&&t.getCode()==200){
                    // Paths are joined with commas, so ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg". An
                    // empty result leaves pictures null.
                    pictures = null;
                    List<String> imgs = t.getData();
                    for (String img:imgs){
                        if(pictures==null)
                            pictures = img;
                        else
                            pictures+=","+img;
                    }
                } else {
                    ToastUtil.show(UbiApplication.getAppContext(),"图片上传失败!");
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
        loadDeliveryAddress();
        // communityId must be set before loadCheckItems, which sends it as xqId.
        communityId = FirstPage.selectedXqId+"";
        loadCheckItems();

    }

    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);

        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("小件速送");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        intro = (EditText) findViewById(ResourceIds.ed_detail);
        pictureList = (RecyclerView) findViewById(ResourceIds.gv_add_picture);
        serviceList = (RecyclerView) findViewById(ResourceIds.ry_services_list);
        unitName = (TextView) findViewById(ResourceIds.tv_unit_name);
        chooseUnitIcon = (ImageView) findViewById(ResourceIds.iv_choose_unit);
        lowMoneyText = (TextView) findViewById(ResourceIds.tv_apply_low_money);
        agreeCheck = (CheckBox) findViewById(ResourceIds.cb_read_word);
        readDealText = (TextView) findViewById(ResourceIds.tv_read_deal);
        saveButton = (Button) findViewById(ResourceIds.btn_save);

        readDealText.setOnClickListener(this);
        chooseUnitIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        //grid initialize
        initImageGrid();
        // Must run before initData, since the goods callback writes into goodsAdapter.
        initGoodsGrid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the photo picker opened from the image grid.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            if(selectedImages==null||selectedImages.size()<=0){
                selectedImages = new ArrayList();
            }
            for(Uri i:mSelected){
                // New picks are added until the list holds 10. With 8 already chosen and 5 picked,
                // only the first 2 are kept.
                if(selectedImages.size()<10){
                    selectedImages.add(i);
                }
            }
            // The whole list is uploaded again, so the returned paths cover every chosen photo.
            uploadImages(selectedImages);
            imageAdapter.setImages(selectedImages);
        }
        //choose address from choose page
        if(requestCode==100&&resultCode==RESULT_OK){
            // The address extra is optional; without it the shown address stays.
            if(data.getStringExtra("address")!=null){
                unitName.setText(data.getStringExtra("address"));
            }
            int xqId = data.getIntExtra("xqId",0);
            // An xqId of 0 means no community was returned, so the current community and its goods
            // are kept, as they are for the same community. Another community reloads its goods.
            if(xqId!=0&&!(xqId+"").equals(communityId)){
                communityId = xqId+"";
                loadCheckItems();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==ResourceIds.iv_choose_unit){
            //choose unit address
            Intent intent = new Intent(this, ExpressChooseAddressActivity.class);
            // The chooser receives the loaded addresses under the key "address" and answers under
            // request code 100.
            Bundle bundle = new Bundle();
            bundle.putSerializable("address",(Serializable)addressList);
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        }else if(id==ResourceIds.btn_save){
            //save apply data
            submitApply();
        }else if(id==ResourceIds.tv_read_deal){
            //set  checkbox
            if(agreeCheck.isChecked()){
                agreeCheck.setChecked(false);
            }else{
                agreeCheck.setChecked(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_express_apply);

        // initView creates both adapters, which the requests started in initData write into.
        initView();
        initData();

    }
}
