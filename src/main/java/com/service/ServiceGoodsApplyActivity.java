/*
 * An Android screen for requesting materials from a warehouse, with a form tab and a tab listing
 * past records. It fetches warehouses, goods types, departments and the user's history over HTTP,
 * and turns each list into a picker popup that starts on its first entry. The loads chain: the
 * first goods type's id fetches that type's goods, the chosen goods writes its barcode into the
 * barcode field, and that field's watcher looks the code up and refills the warehouse picker. The
 * selected* fields and unitPrice are the state the pickers write and submitApply reads, so a
 * submission only succeeds once those loads have filled them.
 */
package com.service;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.DateTimePickerDialog;
import app.picker2.DateTimePicker;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.telbetia.common_view.http.BaseServer;
import com.service.adapter.StoreInOutRecordAdapter;
import com.service.bean.AcWarehouseBean;
import com.service.bean.PageBean;
import com.service.bean.StoreGoodsDepartmentsBean;
import com.service.bean.StoreGoodsKeepBean;
import com.service.bean.StoreGoodsTypeBean;
import com.service.bean.StoreInOutRecordBean;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.ModelListPopup;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for both tabs, the picker fields, the time field and the submit
 * button; onClick tells them apart by view id.
 */
public class ServiceGoodsApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each popup stays null until its list arrives from the server, and onClick only shows a popup
     * that exists, so a tap before loading does nothing.
     */
    private ModelListPopup warehousePopup,typePopup,goodsPopup,departmentPopup;

    private TextView warehouseText,typeText,goodsNameText,goodsTypeText,unitPriceText,departmentText;

    private EditText quantityEdit,secondaryEdit,remarkEdit,barcodeEdit;

    /**
     * Unit price of the chosen goods, or null when no goods is chosen or it has no out price; the
     * quantity watcher and showPrice compute the total from it.
     */
    private BigDecimal unitPrice;

    private TextView nicknameText,timeText,totalPriceText,submitButton,titleText;

    private StoreGoodsTypeBean selectedType;

    private StoreGoodsKeepBean selectedGoods;

    /**
     * The selections are set by the pickers, first to the first entry of each response and then to
     * the user's choice; submitApply sends the ids of the warehouse and department.
     */
    private StoreGoodsDepartmentsBean selectedDepartment;

    private AcWarehouseBean selectedWarehouse;

    private ScrollView applyScrollView;

    private LinearLayout applyGoodsLayout,myGoodsLayout;

    private RecyclerView recordList;

    /**
     * Backing list handed to the adapter at creation; history loads change the shown records
     * through the adapter's setData.
     */
    private List<StoreInOutRecordBean> recordData=new ArrayList<>();

    private StoreInOutRecordAdapter recordAdapter;

    /**
     * Views must be bound before the loads start, because every response callback writes into
     * these views, popups and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_goods_apply);
        initView();
        initData();
    }

    private void initView() {
        applyScrollView=findViewById(ResourceIds.sc_1);
        myGoodsLayout=findViewById(ResourceIds.ly_my_goods);
        applyGoodsLayout=findViewById(ResourceIds.ly_apply_goods);
        warehouseText=findViewById(ResourceIds.tv_1);
        // The barcode is an EditText, so it can be typed by the user as well as written by the
        // goods picker.
        barcodeEdit=findViewById(ResourceIds.tv_2);
        typeText=findViewById(ResourceIds.tv_3);
        goodsNameText=findViewById(ResourceIds.tv_4);
        goodsTypeText=findViewById(ResourceIds.tv_5);
        unitPriceText=findViewById(ResourceIds.tv_6);
        quantityEdit=findViewById(ResourceIds.tv_7);
        secondaryEdit=findViewById(ResourceIds.tv_8);
        departmentText=findViewById(ResourceIds.tv_9);
        nicknameText=findViewById(ResourceIds.tv_10);
        timeText=findViewById(ResourceIds.tv_11);
        totalPriceText=findViewById(ResourceIds.tv_12);
        submitButton=findViewById(ResourceIds.btn_submit);
        remarkEdit=findViewById(ResourceIds.ed_remark);
        recordList=findViewById(ResourceIds.rv_task_item);
        applyGoodsLayout.setOnClickListener(this);
        myGoodsLayout.setOnClickListener(this);
        warehouseText.setOnClickListener(this);
        typeText.setOnClickListener(this);
        goodsNameText.setOnClickListener(this);
        departmentText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Half alpha marks the records tab as inactive, so the form tab starts as the selected
        // one; onClick swaps the two alphas.
        myGoodsLayout.setAlpha((float) 0.5);
        barcodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, typed or set by code, so typing a code sends one lookup
                // per character entered; loadGoodsByBarcode skips only empty text.
                loadGoodsByBarcode();
            }
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        recordList.setLayoutManager(layoutManager2);
        // Detail clicks on a record are received but do nothing.
        recordAdapter=new StoreInOutRecordAdapter(this, recordData, new StoreInOutRecordAdapter.StoreInOutClickListener() {
            @Override
            public void onDetailClick(int pos, StoreInOutRecordBean itemBean) {

            }
        });
        recordList.setAdapter(recordAdapter);
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText=findViewById(ResourceIds.tv_title_name);
        titleText.setText("领用物料");
        // The nickname comes from a serialized profile kept in preferences; when the profile or
        // its nickname is null the field keeps its layout text.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        if (personalBean != null&&personalBean.getNickname()!=null) {
            nicknameText.setText(personalBean.getNickname());
        }
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Total is unitPrice times quantity, for example 2.50 times 3 gives 7.50 because
                // BigDecimal adds the scales. An empty quantity leaves the previous total shown,
                // and text such as "." throws NumberFormatException, which is swallowed with the
                // total unchanged.
                if (unitPrice!=null && !TextUtils.isEmpty(quantityEdit.getText())) {
                    try {
                        totalPriceText.setText("" + unitPrice.multiply(new BigDecimal(quantityEdit.getText().toString())));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
    }

    private void initData() {
        // The four requests run independently and their answers can arrive in any order; each
        // fills only its own picker or the record list.
        loadWarehouses();
        loadStoreTypes();
        loadStoreHistory();
        loadDepartments();
    }

    private void loadStoreHistory(){
        // The URL does not use the barcode, so history is requested whatever the barcode field
        // holds, both from initData and when the records tab is opened.
        HashMap<String, String> parameters = new HashMap<>();
        // Only a 200 code acts; any other code, a null body or an error leaves the list as it was.
        XutilsHttp.getInstance().postWithParams("https://www.service-host.example/intellmanagerV3.0/app/applyGoods/getStoresHis/"+ FirstPage.loginBean.getUsername()+"/1/10",parameters, new BaseServer.MyObserver<JBaseBean<PageBean<List<StoreInOutRecordBean>>>>() {

            @Override
            public void onNext(JBaseBean<PageBean<List<StoreInOutRecordBean>>> jBaseBean) {
                if (jBaseBean!=null){
                    switch (jBaseBean.getCode()){
                        case 200:
                            // Hands the records of the returned page to the adapter in place of
                            // the ones shown.
                            recordAdapter.setData(jBaseBean.getData().getRecords());
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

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

    private void loadDepartments(){
        HashMap<String, String> parameters = new HashMap<>();
        // Departments are keyed by the logged-in username and fetched only once, from initData.
        XutilsHttp.getInstance().postWithParams("https://www.service-host.example/intellmanagerV3.0/app/applyGoods/getDepartments/"+ FirstPage.loginBean.getUsername(),parameters, new BaseServer.MyObserver<JBaseBean<List<StoreGoodsDepartmentsBean>>>() {

            @Override
            public void onNext(JBaseBean<List<StoreGoodsDepartmentsBean>> jBaseBean) {
                if (jBaseBean!=null){
                    switch (jBaseBean.getCode()){
                        case 200:
                            showDepartmentPicker(jBaseBean.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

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

    private void loadGoodsByBarcode(){
        // An empty field sends no request, so clearing the barcode keeps the current warehouse
        // list and selection.
        if (TextUtils.isEmpty(barcodeEdit.getText())) return;
        HashMap<String, String> parameters = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.service-host.example/intellmanagerV3.0/app/applyGoods/getGoodsInfoByCode/"+barcodeEdit.getText().toString(),parameters, new BaseServer.MyObserver<JBaseBean<List<AcWarehouseBean>>>() {

            @Override
            public void onNext(JBaseBean<List<AcWarehouseBean>> jBaseBean) {
                if (jBaseBean!=null){
                    switch (jBaseBean.getCode()){
                        case 200:
                            // The code lookup answers with warehouses, so it rebuilds the
                            // warehouse popup and resets the selected warehouse to the first
                            // result.
                            showWarehousePicker(jBaseBean.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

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
    private void loadStoreNames(Long id){
        HashMap<String, String> parameters = new HashMap<>();
        // Called for the first type when types load and again for each type the user picks.
        XutilsHttp.getInstance().postWithParams("https://www.service-host.example/intellmanagerV3.0/app/applyGoods/getStoresNameList/"+id,parameters, new BaseServer.MyObserver<JBaseBean<List<StoreGoodsKeepBean>>>() {

            @Override
            public void onNext(JBaseBean<List<StoreGoodsKeepBean>> jBaseBean) {
                if (jBaseBean!=null){
                    switch (jBaseBean.getCode()){
                        case 200:
                            // Each answer rebuilds the goods popup and selects its first goods,
                            // which also rewrites the barcode field.
                            showGoodsPicker(jBaseBean.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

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
    private void loadWarehouses(){
        HashMap<String, String> parameters = new HashMap<>();
        // Warehouses and goods types are both keyed by FirstPage.selectedXqId.
        XutilsHttp.getInstance().postWithParams("https://www.service-host.example/intellmanagerV3.0/app/applyGoods/getStores/"+ FirstPage.selectedXqId,parameters, new BaseServer.MyObserver<JBaseBean<List<AcWarehouseBean>>>() {

            @Override
            public void onNext(JBaseBean<List<AcWarehouseBean>> jBaseBean) {
                if (jBaseBean!=null){
                    switch (jBaseBean.getCode()){
                        case 200:
                            showWarehousePicker(jBaseBean.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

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
    private void loadStoreTypes(){
        HashMap<String, String> parameters = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.service-host.example/intellmanagerV3.0/app/applyGoods/getStoreTypesByXqId/"+ FirstPage.selectedXqId,parameters, new BaseServer.MyObserver<JBaseBean<List<StoreGoodsTypeBean>>>() {

            @Override
            public void onNext(JBaseBean<List<StoreGoodsTypeBean>> jBaseBean) {
                if (jBaseBean!=null){
                    switch (jBaseBean.getCode()){
                        case 200:
                            // Showing the types also sends the goods request for the first type,
                            // so goods appear only after both requests finish.
                            showTypePicker(jBaseBean.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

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
     * Each show*Picker method preselects the first entry and replaces the popup, dropping any
     * earlier choice. The department, goods and warehouse pickers change nothing for an empty
     * list; the type picker expects a non-empty one.
     */
    private void showDepartmentPicker(List<StoreGoodsDepartmentsBean> departments) {
        List<String> models=new ArrayList<>();
        for (StoreGoodsDepartmentsBean model:departments){
            models.add(model.getName());
        }
        if (departments.isEmpty()) return;
        departmentText.setText(departments.get(0).getName());
        selectedDepartment=departments.get(0);
        departmentPopup = new ModelListPopup(this, models, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String goodsName, Integer position) {
                departmentText.setText(goodsName);
                // position indexes this response's list, which is in the same order as the names
                // given to the popup.
                selectedDepartment=departments.get(position);
                if (departmentPopup != null) {
                    departmentPopup.dismiss();
                }
            }
        });
    }
    /**
     * The first goods entry is applied at once: its selection and barcode always, its unit price
     * when it has an out price; without one the price and total are cleared.
     */
    private void showGoodsPicker(List<StoreGoodsKeepBean> goods) {
        List<String> models=new ArrayList<>();
        for (StoreGoodsKeepBean model:goods){
            models.add(model.getName());
        }
        if (goods.isEmpty()) return;
        // goodsTypeText keeps its previous text when the goods has no type.
        goodsNameText.setText(goods.get(0).getName());
        if (goods.get(0).getGoodsType()!=null){
            goodsTypeText.setText(goods.get(0).getGoodsType());
        }
        selectedGoods=goods.get(0);
        showPrice(goods.get(0).getOutPrice());
        // Writing the barcode fires the barcode watcher, which requests this code and replaces the
        // warehouse picker and selection.
        barcodeEdit.setText(selectedGoods.getGoodsBarCode());
        goodsPopup = new ModelListPopup(this, models, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String goodsName, Integer position) {
                goodsNameText.setText(goodsName);
                if (goods.get(position).getGoodsType()!=null){
                    goodsTypeText.setText(goods.get(position).getGoodsType());
                }
                // A goods entry without an out price clears the unit price and total. The
                // selection itself still moves to it below.
                showPrice(goods.get(position).getOutPrice());
                // As on the first-entry path, the barcode field is rewritten to match the choice.
                selectedGoods=goods.get(position);
                barcodeEdit.setText(selectedGoods.getGoodsBarCode());
                if (goodsPopup != null) {
                    goodsPopup.dismiss();
                }
            }
        });
    }

    /**
     * Shows a goods item's out price and, with a quantity, the total. A null price clears both.
     */
    private void showPrice(BigDecimal outPrice) {
        if (outPrice!=null) {
            unitPrice=outPrice;
            unitPriceText.setText("" + unitPrice);
            // With no quantity only the unit price is shown; the total keeps its previous text.
            if (!TextUtils.isEmpty(quantityEdit.getText())) {
                try {
                    totalPriceText.setText("" + unitPrice.multiply(new BigDecimal(quantityEdit.getText().toString())));
                } catch (NumberFormatException e) {
                }
            }
        } else {
            // With unitPrice null the quantity watcher computes no total until priced goods are
            // chosen.
            unitPrice=null;
            unitPriceText.setText("");
            totalPriceText.setText("");
        }
    }
    private void showWarehousePicker(List<AcWarehouseBean> warehouses) {
        List<String> models=new ArrayList<>();
        for (AcWarehouseBean model:warehouses){
            models.add(model.getName());
        }
        if (warehouses.isEmpty()) return;
        warehouseText.setText(warehouses.get(0).getName());
        selectedWarehouse=warehouses.get(0);
        warehousePopup = new ModelListPopup(this, models, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String name, Integer position) {
                // Only the selection changes here; choosing a warehouse sends no request.
                selectedWarehouse=warehouses.get(position);
                warehouseText.setText(name);
                if (warehousePopup != null) {
                    warehousePopup.dismiss();
                }
            }
        });
    }
    private void showTypePicker(List<StoreGoodsTypeBean> types) {
        List<String> models=new ArrayList<>();
        for (StoreGoodsTypeBean model:types){
            models.add(model.getName());
        }
        typeText.setText(types.get(0).getName());
        selectedType=types.get(0);
        // The first type's goods are requested straight away, so the goods picker fills without
        // user action.
        loadStoreNames(types.get(0).getId());
        typePopup = new ModelListPopup(this, models, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String name, Integer position) {
                // The new goods request goes out on each type choice; its answer resets the goods,
                // price and barcode to that type's first goods.
                loadStoreNames(types.get(position).getId());
                selectedType=types.get(position);
                typeText.setText(name);
                if (typePopup != null) {
                    typePopup.dismiss();
                }
            }
        });
    }

    /**
     * Checks the form, builds a JSON body from the fields and selections, and posts it; a 200
     * reply closes the screen.
     */
    private void submitApply(){
        JSONObject params=new JSONObject();
        try {
            // Quantity and barcode are checked here; with no warehouse or department selected,
            // getId throws instead and the catch below shows the general toast.
            if (TextUtils.isEmpty(quantityEdit.getText())){
                AppUtils.showToast(this,"请先填写数量！");
                return;
            }
            if (TextUtils.isEmpty(barcodeEdit.getText())){
                AppUtils.showToast(this,"请先填写编码！");
                return;
            }
            params.put("goodNum",quantityEdit.getText().toString());
            params.put("outStore",selectedWarehouse.getId());
            params.put("goodBarcode",barcodeEdit.getText().toString());
            params.put("userOverOrg",selectedDepartment.getId());
            // unitPrice is sent as text and the total as the total field shows it, so the total
            // sent is the last one computed by the watcher or showPrice.
            params.put("outOnePrice",""+unitPrice);
            params.put("outTotalPrice",totalPriceText.getText().toString());
            params.put("sysJyh", FirstPage.loginBean.getUsername());
            // the picker yields minutes only, so seconds are appended
            params.put("user_time", DateTimeUtils.parseToMillis(timeText.getText().toString()+":00"));
            if (!TextUtils.isEmpty(remarkEdit.getText())){
                params.put("outRemark",remarkEdit.getText().toString());
            }
        } catch (Exception e) {
            // Any exception while building the body ends the method before a request is sent.
            e.printStackTrace();
            AppUtils.showToast(this,"请先完善申请信息！");
            return;
        }
        // Non-200 replies and network errors are ignored, so the form stays open with no message.
        XutilsHttp.getInstance().postJsonBody("https://www.service-host.example/intellmanagerV3.0/app/applyGoods/saveStores",params.toString(), new BaseServer.MyObserver<JBaseBean>() {

            @Override
            public void onNext(JBaseBean jBaseBean) {
                if (jBaseBean!=null){
                    switch (jBaseBean.getCode()){
                        case 200:
                            AppUtils.showToast(ServiceGoodsApplyActivity.this,"申请成功！");
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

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
     * Tabs switch by alpha and visibility; INVISIBLE keeps the hidden view in the layout, still
     * taking its space.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==ResourceIds.ly_apply_goods){
            applyGoodsLayout.setAlpha((float)1);
            myGoodsLayout.setAlpha((float)0.5);
            applyScrollView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.INVISIBLE);
        }else if (view.getId()==ResourceIds.ly_my_goods){
            myGoodsLayout.setAlpha((float)1);
            applyGoodsLayout.setAlpha((float)0.5);
            recordList.setVisibility(View.VISIBLE);
            applyScrollView.setVisibility(View.INVISIBLE);
            loadStoreHistory();
        }else if (view.getId()==ResourceIds.tv_1){
            if (warehousePopup != null) {
                // Every popup is shown at the bottom of the window holding the ly_1 view, centred
                // horizontally.
                warehousePopup.showAtLocation((View) findViewById(ResourceIds.ly_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }else if (view.getId()==ResourceIds.tv_3){
            if (typePopup != null) {
                typePopup.showAtLocation((View) findViewById(ResourceIds.ly_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }else if (view.getId()==ResourceIds.tv_4){
            if (goodsPopup != null) {
                goodsPopup.showAtLocation((View) findViewById(ResourceIds.ly_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }else if (view.getId()==ResourceIds.tv_9){
            if (departmentPopup != null) {
                departmentPopup.showAtLocation((View) findViewById(ResourceIds.ly_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }else if (view.getId()==ResourceIds.tv_11){
            // The picker works to the minute; the chosen text becomes the time field's text, which
            // submitApply turns into milliseconds.
            new DateTimePicker().showTimePicker(this, "yyyy-MM-dd HH:mm",
                    new DateTimePickerDialog.OnTimeChangedListener() {
                        @Override
                        public void onTimeChanged(String newTime, String newTimeText) {
                            if (newTime != null) {
                                // A null time from the picker leaves the previous time text.
                                timeText.setText(newTime);
                            }
                        }
                    });
        }else if (view.getId()==ResourceIds.btn_submit){
            submitApply();
        }
    }
}
