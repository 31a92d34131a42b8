/*
 * Runs a form for taking goods out of a warehouse, plus a tab listing the user's past
 * applications. onCreate binds the views, then initData fires four independent requests whose
 * callbacks fill popups and preselect each list's first entry. The selections chain together: the
 * first goods type loads its goods, the chosen goods writes its barcode into the barcode field,
 * and that text change looks up warehouses for the code, which replaces the warehouse choice.
 * unitPrice keeps price, quantity and total in step, and submitApply reads the selected beans and
 * fields to post one JSON record, closing the screen on success.
 */
package com.admin;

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

import app.adapter.GoodsApplyHistoryAdapter;
import app.picker.DateTimePickerDialog;
import app.picker2.DateTimePicker;
import res.R;

import com.admin.bean.AcWarehouseBean;
import com.admin.bean.PageBean;
import com.admin.bean.StoreGoodsDepartmentsBean;
import com.admin.bean.StoreGoodsKeepBean;
import com.admin.bean.StoreGoodsTypeBean;
import com.admin.bean.StoreInOutRecordBean;
import com.telbetia.common_view.http.BaseServer;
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
 * The activity is the click listener for every tappable view bound in initView, and onClick
 * dispatches on the view id.
 */
public class GoodsApplyActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout myGoodsLayout, applyGoodsLayout;
    private TextView titleText;
    private ScrollView applyScrollView;
    private RecyclerView recordsRecyclerView;
    private TextView warehouseText, goodsTypeText, goodsNameText, categoryText, priceText, departmentText, userNameText, timeText, totalText, submitButton;
    private EditText quantityEdit, remarkEdit, extraEdit, barcodeEdit;
    private ModelListPopup warehousePicker, goodsTypePicker, goodsPicker, departmentPicker;
    /**
     * Out price of the selected goods, or null when that goods has none. It is written only by
     * showPrice and read by the quantity watcher and by submitApply.
     */
    private BigDecimal unitPrice;
    /**
     * These four selections start as null, take each list's first entry when its response arrives,
     * and change on popup choices. submitApply reads their ids.
     */
    private AcWarehouseBean selectedWarehouse;
    private StoreGoodsTypeBean selectedGoodsType;
    private StoreGoodsKeepBean selectedGoods;
    private StoreGoodsDepartmentsBean selectedDepartment;
    private GoodsApplyHistoryAdapter recordAdapter;
    /**
     * The list instance handed to the history adapter at construction.
     */
    private List<StoreInOutRecordBean> records = new ArrayList<>();

    /**
     * The four requests are independent, so their callbacks can run in any order. Only the
     * goods-type response starts further requests.
     */
    private void initData() {
        loadWarehouses();
        loadGoodsTypes();
        loadHistoryRecords();
        loadDepartments();
    }

    /**
     * Must run before initData, because every response callback writes into views found here.
     */
    private void initView() {
        applyScrollView = findViewById(R.id.sc_1);
        myGoodsLayout = findViewById(R.id.ly_my_goods);
        applyGoodsLayout = findViewById(R.id.ly_apply_goods);
        warehouseText = findViewById(R.id.tv_1);
        barcodeEdit = findViewById(R.id.tv_2);
        goodsTypeText = findViewById(R.id.tv_3);
        goodsNameText = findViewById(R.id.tv_4);
        categoryText = findViewById(R.id.tv_5);
        priceText = findViewById(R.id.tv_6);
        quantityEdit = findViewById(R.id.tv_7);
        extraEdit = findViewById(R.id.tv_8);
        departmentText = findViewById(R.id.tv_9);
        userNameText = findViewById(R.id.tv_10);
        timeText = findViewById(R.id.tv_11);
        totalText = findViewById(R.id.tv_12);
        submitButton = findViewById(R.id.btn_submit);
        remarkEdit = findViewById(R.id.ed_remark);
        recordsRecyclerView = findViewById(R.id.rv_task_item);
        applyGoodsLayout.setOnClickListener(this);
        myGoodsLayout.setOnClickListener(this);
        warehouseText.setOnClickListener(this);
        goodsTypeText.setOnClickListener(this);
        goodsNameText.setOnClickListener(this);
        departmentText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The form tab starts active and the history tab dimmed, matching the visibility that
        // onClick sets for the form tab.
        myGoodsLayout.setAlpha(0.5f);
        // The watcher also fires when showGoodsPicker calls setText on this field, so picking
        // goods triggers a barcode lookup just as typing does. Each typed character sends its own
        // request.
        barcodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadGoodsByBarcode();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recordsRecyclerView.setLayoutManager(layoutManager);
        recordAdapter = new GoodsApplyHistoryAdapter(this, records, new GoodsApplyHistoryAdapter.OnGoodsDetailClickListener() {
            @Override
            public void onDetailClick(int position, StoreInOutRecordBean bean) {
            }
        });
        recordsRecyclerView.setAdapter(recordAdapter);
        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = findViewById(R.id.tv_title_name);
        titleText.setText("领用物料");
        // The nickname comes from a PersonalBean serialized in preferences under "personal_key".
        // If it is absent, the name field keeps its layout text.
        PersonalBean bean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        if (bean != null && bean.getNickname() != null) {
            userNameText.setText(bean.getNickname());
        }
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a price of 2.50 and a quantity of "3" give 7.50, because BigDecimal
                // multiplication adds the scales. Before any price is known, nothing is computed.
                if (unitPrice != null && !TextUtils.isEmpty(quantityEdit.getText())) {
                    try {
                        // Partial input such as "." throws NumberFormatException and leaves the
                        // previous total shown. Clearing the quantity also leaves the last total
                        // in place.
                        totalText.setText(unitPrice.multiply(new BigDecimal(quantityEdit.getText().toString())) + "");
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
    }

    private void loadHistoryRecords() {
        // The URL does not use the barcode, so the request is made whatever the barcode field holds.
        HashMap map = new HashMap<>();
        // The path carries the logged-in username plus a fixed suffix. Only a code-200 response
        // replaces the adapter's data; errors are silent.
        XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/applyGoods/getStoresHis/" + FirstPage.loginBean.getUsername() + "/1/10", map, new BaseServer.MyObserver<JBaseBean<PageBean<List<StoreInOutRecordBean>>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<PageBean<List<StoreInOutRecordBean>>> bean) {
                if (bean != null && bean.getCode() == 200) {
                    recordAdapter.setData(bean.getData().getRecords());
                }
            }
        });
    }

    /**
     * Keyed by the logged-in username. A code-200 response builds the department popup and sets
     * the default department.
     */
    private void loadDepartments() {
        HashMap map = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/applyGoods/getDepartments/" + FirstPage.loginBean.getUsername(), map, new BaseServer.MyObserver<JBaseBean<List<StoreGoodsDepartmentsBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<List<StoreGoodsDepartmentsBean>> bean) {
                if (bean != null && bean.getCode() == 200) {
                    showDepartmentPicker(bean.getData());
                }
            }
        });
    }

    /**
     * Resolves the typed or written barcode to a warehouse list and rebuilds the warehouse popup
     * from it, so the warehouse choice follows the goods.
     */
    private void loadGoodsByBarcode() {
        // With an empty field no request is made, so clearing the barcode keeps the current
        // warehouse list and selection.
        if (TextUtils.isEmpty(barcodeEdit.getText())) return;
        HashMap map = new HashMap<>();
        // The field text is appended unencoded as the last path segment.
        XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/applyGoods/getGoodsInfoByCode/" + barcodeEdit.getText().toString(), map, new BaseServer.MyObserver<JBaseBean<List<AcWarehouseBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<List<AcWarehouseBean>> bean) {
                if (bean != null && bean.getCode() == 200) {
                    showWarehousePicker(bean.getData());
                }
            }
        });
    }

    /**
     * Fetches the goods for one type id. It runs once for the first type and again on each type
     * choice from the popup.
     */
    private void loadStoreNameList(Long goodTypeId) {
        HashMap map = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/applyGoods/getStoresNameList/" + goodTypeId, map, new BaseServer.MyObserver<JBaseBean<List<StoreGoodsKeepBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<List<StoreGoodsKeepBean>> bean) {
                if (bean != null && bean.getCode() == 200) {
                    showGoodsPicker(bean.getData());
                }
            }
        });
    }

    /**
     * Keyed by FirstPage.selectedXqId. This response and the barcode lookup both feed
     * showWarehousePicker, and whichever arrives last sets the warehouse.
     */
    private void loadWarehouses() {
        HashMap map = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/applyGoods/getStores/" + FirstPage.selectedXqId, map, new BaseServer.MyObserver<JBaseBean<List<AcWarehouseBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<List<AcWarehouseBean>> bean) {
                if (bean != null && bean.getCode() == 200) {
                    showWarehousePicker(bean.getData());
                }
            }
        });
    }

    /**
     * Keyed by the same FirstPage.selectedXqId. Its response starts the chain that loads goods,
     * price, barcode and then warehouses.
     */
    private void loadGoodsTypes() {
        HashMap map = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/applyGoods/getStoreTypesByXqId/" + FirstPage.selectedXqId, map, new BaseServer.MyObserver<JBaseBean<List<StoreGoodsTypeBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<List<StoreGoodsTypeBean>> bean) {
                if (bean != null && bean.getCode() == 200) {
                    showGoodsTypePicker(bean.getData());
                }
            }
        });
    }

    /**
     * The names are added in item order, so the popup's position indexes the same items list
     * captured by the listener.
     */
    private void showDepartmentPicker(List<StoreGoodsDepartmentsBean> items) {
        List<String> goods = new ArrayList<>();
        for (StoreGoodsDepartmentsBean temp : items) {
            goods.add(temp.getName());
        }
        // An empty list changes nothing. Otherwise the first entry becomes the default department
        // before the user opens the popup.
        if (items.isEmpty()) return;
        departmentText.setText(items.get(0).getName());
        selectedDepartment = items.get(0);
        // A new popup is built on each response, replacing any earlier one the field opened.
        departmentPicker = new ModelListPopup(this, goods, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String name, Integer position) {
                departmentText.setText(name);
                selectedDepartment = items.get(position);
                if (departmentPicker != null) {
                    departmentPicker.dismiss();
                }
            }
        });
    }

    private void showGoodsPicker(List<StoreGoodsKeepBean> items) {
        List<String> goods = new ArrayList<>();
        for (StoreGoodsKeepBean temp : items) {
            goods.add(temp.getName());
        }
        if (items.isEmpty()) return;
        goodsNameText.setText(items.get(0).getName());
        // The first item is preselected and sets selectedGoods, the barcode and the price; with no
        // outPrice the price and total are cleared.
        if (items.get(0).getGoodsType() != null) {
            categoryText.setText(items.get(0).getGoodsType());
        }
        selectedGoods = items.get(0);
        showPrice(items.get(0).getOutPrice());
        // This setText fires the barcode watcher, so preselecting goods also starts
        // loadGoodsByBarcode and can reset the warehouse.
        barcodeEdit.setText(selectedGoods.getGoodsBarCode());
        // The listener captures this response's items, so positions stay valid until the next
        // goods list rebuilds the popup.
        goodsPicker = new ModelListPopup(this, goods, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String name, Integer position) {
                goodsNameText.setText(name);
                if (items.get(position).getGoodsType() != null) {
                    categoryText.setText(items.get(position).getGoodsType());
                }
                // A null outPrice clears the price and total, and the total is recomputed only
                // when a quantity is present.
                showPrice(items.get(position).getOutPrice());
                // A popup choice sets selectedGoods even with a null price and rewrites the
                // barcode field to match it.
                selectedGoods = items.get(position);
                barcodeEdit.setText(selectedGoods.getGoodsBarCode());
                if (goodsPicker != null) {
                    goodsPicker.dismiss();
                }
            }
        });
    }

    /**
     * Shows a goods item's out price and, with a quantity, the total. A null price clears both.
     */
    private void showPrice(BigDecimal outPrice) {
        if (outPrice != null) {
            // For example, an out price of 2.50 with quantity "4" shows 2.50 as the price and
            // 10.00 as the total.
            unitPrice = outPrice;
            priceText.setText(unitPrice + "");
            // Without a quantity, only the price is shown, and the total keeps whatever text it
            // had.
            if (!TextUtils.isEmpty(quantityEdit.getText())) {
                try {
                    totalText.setText(unitPrice.multiply(new BigDecimal(quantityEdit.getText().toString())) + "");
                } catch (NumberFormatException e) {
                }
            }
        } else {
            unitPrice = null;
            priceText.setText("");
            totalText.setText("");
        }
    }

    private void showWarehousePicker(List<AcWarehouseBean> items) {
        List<String> adminList = new ArrayList<>();
        for (AcWarehouseBean temp : items) {
            adminList.add(temp.getName());
        }
        // An empty list changes nothing. This runs for both the store list and the barcode lookup,
        // and each other call resets the selection to the first warehouse.
        if (items.isEmpty()) return;
        warehouseText.setText(items.get(0).getName());
        selectedWarehouse = items.get(0);
        // A choice here sets only the warehouse and starts no request, unlike goods and type
        // choices.
        warehousePicker = new ModelListPopup(this, adminList, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String name, Integer position) {
                selectedWarehouse = items.get(position);
                warehouseText.setText(name);
                if (warehousePicker != null) {
                    warehousePicker.dismiss();
                }
            }
        });
    }

    /**
     * Reads items.get(0) with no emptiness check before building the popup.
     */
    private void showGoodsTypePicker(List<StoreGoodsTypeBean> items) {
        List<String> goods = new ArrayList<>();
        for (StoreGoodsTypeBean temp : items) {
            goods.add(temp.getName());
        }
        goodsTypeText.setText(items.get(0).getName());
        selectedGoodsType = items.get(0);
        // Preselecting the first type immediately requests its goods, whose response picks the
        // first goods and its barcode.
        loadStoreNameList(items.get(0).getId());
        goodsTypePicker = new ModelListPopup(this, goods, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String name, Integer position) {
                // A new type reloads the goods list, and that response overwrites the goods name,
                // price, barcode and then the warehouse.
                loadStoreNameList(items.get(position).getId());
                selectedGoodsType = items.get(position);
                goodsTypeText.setText(name);
                if (goodsTypePicker != null) {
                    goodsTypePicker.dismiss();
                }
            }
        });
    }

    /**
     * The quantity check runs before the barcode check, so only the first missing field is
     * reported. Field checks run before any selection is read.
     */
    private void submitApply() {
        JSONObject params = new JSONObject();
        try {
            if (TextUtils.isEmpty(quantityEdit.getText())) {
                AppUtils.showToast(this, "请先填写数量！");
                return;
            }
            if (TextUtils.isEmpty(barcodeEdit.getText())) {
                AppUtils.showToast(this, "请先填写编码！");
                return;
            }
            params.put("goodNum", quantityEdit.getText().toString());
            // A warehouse or department not yet selected throws NullPointerException inside the
            // try, which the catch turns into the generic toast with no request.
            params.put("outStore", selectedWarehouse.getId());
            params.put("goodBarcode", barcodeEdit.getText().toString());
            params.put("userOverOrg", selectedDepartment.getId());
            // Concatenation sends the text "null" when the goods has no out price.
            params.put("outOnePrice", unitPrice + "");
            // The total is sent as the displayed text, not recomputed from price and quantity.
            params.put("outTotalPrice", totalText.getText().toString() + "");
            params.put("sysJyh", FirstPage.loginBean.getUsername());
            // The picker formats as yyyy-MM-dd HH:mm, so ":00" adds the seconds field before the
            // value is converted to milliseconds.
            params.put("user_time", DateTimeUtils.parseToMillis(timeText.getText().toString() + ":00"));
            if (!TextUtils.isEmpty(remarkEdit.getText())) {
                params.put("outRemark", remarkEdit.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "请先完善申请信息！");
            return;
        }
        // Only a code-200 reply shows the success toast and closes the screen. Other replies and
        // errors leave the form as it is.
        XutilsHttp.getInstance().postJsonBody("https://www.service.example/intellmanagerV3.0/app/applyGoods/saveStores", params.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean bean) {
                if (bean != null && bean.getCode() == 200) {
                    AppUtils.showToast(GoodsApplyActivity.this, "申请成功！");
                    finish();
                }
            }
        });
    }

    /**
     * The two tab layouts swap alpha and visibility, while the field ids open popups that exist
     * only once their data has arrived.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_apply_goods) {
            applyGoodsLayout.setAlpha(1.0f);
            myGoodsLayout.setAlpha(0.5f);
            applyScrollView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps both panels' space, so the layout does not shift
            // between tabs.
            recordsRecyclerView.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.ly_my_goods) {
            myGoodsLayout.setAlpha(1.0f);
            applyGoodsLayout.setAlpha(0.5f);
            recordsRecyclerView.setVisibility(View.VISIBLE);
            applyScrollView.setVisibility(View.INVISIBLE);
            // History is refreshed each time this tab is chosen.
            loadHistoryRecords();
        } else if (v.getId() == R.id.tv_1) {
            // The popup is null until its list response arrives, so taps before then do nothing.
            // Every popup is anchored to the bottom centre of R.id.ly_1.
            if (warehousePicker != null) {
                warehousePicker.showAtLocation((View) findViewById(R.id.ly_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (v.getId() == R.id.tv_3) {
            if (goodsTypePicker != null) {
                goodsTypePicker.showAtLocation((View) findViewById(R.id.ly_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (v.getId() == R.id.tv_4) {
            if (goodsPicker != null) {
                goodsPicker.showAtLocation((View) findViewById(R.id.ly_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (v.getId() == R.id.tv_9) {
            if (departmentPicker != null) {
                departmentPicker.showAtLocation((View) findViewById(R.id.ly_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (v.getId() == R.id.tv_11) {
            // A new picker is made on each tap, and its format string sets the text that
            // submitApply later extends with seconds.
            DateTimePicker dateTimePicker = new DateTimePicker();
            dateTimePicker.showTimePicker(this, "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String timeString, String timestampString) {
                    // A null time string leaves the previous time in place.
                    if (timeString != null) {
                        timeText.setText(timeString);
                    }
                }
            });
        } else if (v.getId() == R.id.btn_submit) {
            submitApply();
        }
    }

    /**
     * Layout, then views, then data: the requests started in initData write into views that
     * initView has found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_goods_apply);
        initView();
        initData();
    }
}
