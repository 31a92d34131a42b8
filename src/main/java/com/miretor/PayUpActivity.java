/*
 * Runs a card top-up screen. The user picks a house address, then a card type for that house, then
 * either a preset option (a count priced at count × unit price) or a custom number of months from
 * a picker, and submits an order that opens the payment screen. Loading runs as a chain: initData
 * reads the house that FirstPage has selected, loadCardList fetches that house's card types, and
 * setupTypePopup selects the first type and calls loadCardInfo, which fetches the unit price and
 * preset counts. Changing the address reruns the whole chain, and changing the type reruns only
 * loadCardInfo. selectedBean and selectedCount hold the choice, and choosing one kind clears the
 * other.
 */
package com.miretor;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PayCardInfo;
import com.talletor.fzjy.app.entity.PayCardType;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.miretor.bean.CheckCarTypeBean;

import app.res.ResourceIds;
import app.res.ArrayIds;
import app.res.LayoutRes;
import app.res.MipmapIds;

import toast.ToastUtil;
import span.SpannableUtil;
import ui.pay.CarTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click listener registered in initView is this activity, so onClick tells the views apart
 * by id.
 */
public class PayUpActivity extends BaseActivity implements View.OnClickListener {
    private ImageView topIcon;
    private ImageView historyIcon;
    private LinearLayout backLayout;

    private TextView titleView;
    private TextView gotoUpView;

    //选择地址
    private LinearLayout addressLayout;
    private LinearLayout typeLayout;
    private LinearLayout selfMakeLayout;

    private TextView addressView;
    private TextView typeView;
    private RecyclerView carTypeList;
    /**
     * Preset options for the current card type, rebuilt by loadCardInfo and given to
     * carTypeAdapter.
     */
    private List<CheckCarTypeBean> cartItems = new ArrayList<>();
    private CarTypeAdapter carTypeAdapter;
    /**
     * Card types for the current house, indexed by typeIndex and replaced whenever loadCardList
     * succeeds.
     */
    private List<PayCardType> cardTypes = new ArrayList<>();
    /**
     * Position i in this list stands for i + 1 months in selectedCount.
     */
    private List monthNames = new ArrayList();
    /**
     * Zero means no custom months are chosen, and submitOrder then falls back to selectedBean.
     */
    private Integer selectedCount = 0; //充值，选择年月
    private CheckCarTypeBean selectedBean = null;  //选择了是哪一种车卡
    private TextView selfDetailView;
    /**
     * Set only by a successful loadCardInfo response, and null until then.
     */
    private BigDecimal unitPrice;  //车卡单价

    /**
     * houseId is built from paramsList at the same index as houseNames, so the two lists are read
     * as parallel. If houseNames is empty, houseId stays null, yet loadCardList still runs with it
     * in the request path.
     */
    private void initData() {
        addressIndex = FirstPage.selectedHouseIndex;
        if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0){
            addressView.setText(FirstPage.houseNames[addressIndex]);
            houseId = "" + ((LoginBean.ParamsBean) FirstPage.paramsList.get(addressIndex)).getHouseid();;
        }
        // Copies the month labels into a List, because that is the form the options picker takes.
        String[]monthes = getResources().getStringArray(ArrayIds.month_array);
        for (int i = 0; i < monthes.length; i++) {
            monthNames.add(monthes[i]);
        }
        // The address popup is built before any request, so the address can still be changed if
        // the card list fails to load.
        setupAddressPopup();
        loadCardList();
    }

    private void initView() {
        topIcon = findViewById(ResourceIds.iv_top);
        historyIcon = findViewById(ResourceIds.iv_his);
        historyIcon.setVisibility(View.GONE); //隐藏历史记录按钮

        titleView = findViewById(ResourceIds.tv_title_name);
        titleView.setText("充值");
        backLayout = findViewById(ResourceIds.ly_back);
        gotoUpView = findViewById(ResourceIds.tv_goto_up);
        addressLayout = findViewById(ResourceIds.ll_up_address);
        typeLayout = findViewById(ResourceIds.ll_up_type);
        selfMakeLayout = findViewById(ResourceIds.ly_make_by_self);
        selfMakeLayout.setOnClickListener(this);
        addressView = findViewById(ResourceIds.tv_address);
        typeView = findViewById(ResourceIds.tv_type);
        typeView.setOnClickListener(this);
        carTypeList = findViewById(ResourceIds.rv_car_type);

        selfDetailView = findViewById(ResourceIds.tv_self_detail);

        backLayout.setOnClickListener(this);
        gotoUpView.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        // Preset options are laid out in three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        carTypeList.setLayoutManager(gridLayoutManager);
        // Tapping a preset clears any custom month count, so submitOrder charges that bean's own
        // amount. The top icon switches to pl_4, while the month picker sets pl_3.
        carTypeAdapter = new CarTypeAdapter(this, cartItems, new CarTypeAdapter.OnCarTypeClickListener() {
            @Override
            public void onClickListener(CheckCarTypeBean bean,Integer pos) {
                selectedBean = bean;
                selectedCount = 0;
                topIcon.setImageDrawable(getResources().getDrawable(MipmapIds.pl_4));
            }
        });
        carTypeList.setAdapter(carTypeAdapter);
    }

    private VillagePopupWindow addressPopup;
    private VillagePopupWindow typePopup;
    /**
     * Indexes FirstPage.houseNames, FirstPage.paramsList and addressItems alike.
     */
    private int addressIndex;
    /**
     * Indexes both cardTypes and typeItems, and loadCardList resets it to 0 whenever it replaces
     * the list.
     */
    private int typeIndex;
    /**
     * Kept as a String for the URL and the JSON fields, and submitOrder parses it with
     * Long.parseLong.
     */
    private String houseId;
    private List addressItems;
    private List typeItems;

    /**
     * Clears every selection before the request, so a preset from the previous card type can't be
     * submitted while the new options load.
     */
    private void loadCardInfo() {
        selectedBean = null;
        selectedCount = 0;
        carTypeAdapter.clearSelection();
        selfDetailView.setText("");
        JSONObject jsonObject = new JSONObject();
        try {
            // cardId goes out as a string here, whereas submitOrder sends the raw id.
            jsonObject.put("cardId", "" + cardTypes.get(typeIndex).getId());
            jsonObject.put("houseId", houseId);
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/app/refill/card/info", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<PayCardInfo>>() {
            @Override
            public Boolean getCache() {
                // Returns null for the cache flag, the same as the other two requests.
                return null;
            }

            @Override
            public void onError(Throwable e) {
                // Only the loading indicator is cleared on failure; the lists keep their previous
                // state, and the selection stays cleared.
                AppUtils.dismissLoading();
                //请求超时，网络错误等
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<PayCardInfo> result) {
                AppUtils.dismissLoading();
                //请求成功处理
                if (result != null && result.getCode() == 200){  //请求成功
                    // The old presets are replaced only when the code is 200, so any other
                    // response leaves the previous list on screen.
                    cartItems.clear();
                    // The definition flag decides whether the custom-months row is offered at all.
                    if (result.getData().getDefinition()){   //自定义充值，显示自己选择充值年月列表
                        selfMakeLayout.setVisibility(View.VISIBLE);
                    }else{
                        selfMakeLayout.setVisibility(View.GONE);
                    }
                    unitPrice = result.getData().getPrice();
                    // Each count becomes one option priced at unitPrice × count. For example, a
                    // price of 30 with nums [1, 3, 6] yields options of 30, 90 and 180.
                    for (int i = 0; i < result.getData().getNums().length; i++) {
                        CheckCarTypeBean itemBean = new CheckCarTypeBean();
                        itemBean.setCarId(cardTypes.get(typeIndex).getId());
                        itemBean.setCount(result.getData().getNums()[i]);
                        itemBean.setName(cardTypes.get(typeIndex).getName());
                        itemBean.setActualAmount(unitPrice.multiply(new BigDecimal(result.getData().getNums()[i])));
                        cartItems.add(itemBean);
                    }
                    // Hands the refilled list to the adapter so the grid shows the new options.
                    carTypeAdapter.setItems(cartItems);
                }
            }
        });
    }

    /**
     * The house id and the username are sent as path segments, and the parameter map stays empty.
     */
    private void loadCardList() {
        Map<String, Object> params = new HashMap<>();
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithParams("https://www.server.example/intellmanagerV3.0/app/refill/card/list/" + houseId + "/" + FirstPage.loginBean.getUsername(), params, new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                //请求超时，网络错误等
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<Object> result) {
                AppUtils.dismissLoading();
                //请求成功处理
                if (result != null && result.getCode() == 200){  //请求成功
                    Gson gs = new Gson();
                    // The data arrives as a generic Object, so it is turned back into JSON text
                    // and each array element is parsed into a PayCardType.
                    String dataStr = gs.toJson(result.getData());
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(dataStr).getAsJsonArray();
                    //切换地址后替换旧的车卡类型
                    cardTypes.clear();
                    // Resets typeIndex so it stays inside the new, possibly shorter, list.
                    typeIndex = 0;
                    for(JsonElement obj : array){
                        PayCardType localDevice = gs.fromJson(obj , PayCardType.class);
                        cardTypes.add(localDevice);
                    }
                    // Rebuilding the type popup also starts loadCardInfo for the first type, which
                    // completes the chain set off by an address change.
                    setupTypePopup();
                }
            }
        });
    }

    //车卡类型
    private void setupTypePopup() {
        // Each entry is a map with a single "name" key, the same shape used for the address popup.
        typeItems = new ArrayList();
        if (null != cardTypes && cardTypes.size() > 0){
            for (int i = 0; i < cardTypes.size(); i++) {
                Map map = new HashMap<>();
                map.put("name", cardTypes.get(i).getName());
                typeItems.add(map);
            }
        }
        //默认显示
        if (typeItems.size() > 0){
            typeView.setText(((Map<String,String>)typeItems.get(0)).get("name"));
            //根据车卡类型刷新车卡选项
            loadCardInfo();
        }
        // A new popup replaces the previous one each time the card types reload.
        typePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting typeIndex first lets loadCardInfo read the newly chosen type.
                typeIndex = position;
                typeView.setText(((Map<String,String>)typeItems.get(typeIndex)).get("name"));
                //根据车卡类型刷新车卡选项
                loadCardInfo();
                if (typePopup != null && typePopup.isShowing()){
                    typePopup.dismiss();
                }
            }
        },typeItems,false);
    }

    //地址弹窗
    private void setupAddressPopup() {
        // Built once from FirstPage.houseNames, because the set of addresses doesn't change while
        // this screen is open.
        addressItems = new ArrayList();
        if (null != FirstPage.houseNames && FirstPage.houseNames.length > 0) {
            for (int i = 0; i < FirstPage.houseNames.length; i++) {
                Map map = new HashMap<>();
                map.put("name", FirstPage.houseNames[i]);
                addressItems.add(map);
            }
        }
        addressPopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addressIndex = position;
                // houseId must be updated before loadCardList runs, since the request path is
                // built from it.
                houseId = "" + ((LoginBean.ParamsBean) FirstPage.paramsList.get(addressIndex)).getHouseid();
                addressView.setText(((Map<String, String>) addressItems.get(addressIndex)).get("name"));
                //根据地址刷新车卡类型数据源
                loadCardList();
                if (addressPopup != null && addressPopup.isShowing()) {
                    addressPopup.dismiss();
                }
            }
        }, addressItems, false);
    }

    //下单
    private void submitOrder() {
        // Either a preset item (selectedBean) or a custom number of months (selectedCount) is chosen.
        if (selectedCount == 0 && selectedBean == null){
            ToastUtil.show(UbiApplication.getAppContext(),"请先选择充值项！");
            return;
        }
        // When selectedCount is 0, the amount is the preset bean's amount; otherwise it is
        // unitPrice × months, for example 30 × 3 = 90.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardId", cardTypes.get(typeIndex).getId());
            // houseId is sent as a number here, so a non-numeric value throws
            // NumberFormatException.
            jsonObject.put("houseId", Long.parseLong(houseId));
            jsonObject.put("systemJyh",FirstPage.loginBean.getUsername());
            if (selectedCount == 0){
                jsonObject.put("amount",selectedBean.getActualAmount());
            }else{
                jsonObject.put("amount",unitPrice.multiply(new BigDecimal(selectedCount)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/app/refill/card/order/save", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                //请求超时，网络错误等
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<Object> result) {
                AppUtils.dismissLoading();
                //请求成功处理
                if (result != null && result.getCode() == 200){  //获取orderId处理逻辑
                    try {
                        JSONObject obj = new JSONObject(result.getData().toString());
                        // The integer id is turned into a String for the intent extra.
                        String orderId = "" + obj.getInt("id");
                        String prefix = obj.getString("prefix");
                        if (orderId != null){
                            Intent intent = new Intent(PayUpActivity.this, PayActivity.class);
                            intent.putExtra("orderId",orderId);
                            intent.putExtra("prefix",prefix);
                            // totalAmount is the preset option's amount, or unitPrice × months.
                            intent.putExtra("totalAmount",""+(selectedCount == 0 ? selectedBean.getActualAmount() : unitPrice.multiply(new BigDecimal(selectedCount))));
                            // xqId comes from the same paramsList entry as houseId.
                            intent.putExtra("xqId",""+ ((LoginBean.ParamsBean) FirstPage.paramsList.get(addressIndex)).getXqid());
                            intent.putExtra("type",0);
                            // Starts the payment screen with request code 100.
                            startActivityForResult(intent, 100);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.ll_up_address) {
            if (addressPopup != null){
                // Both popups are anchored to ly_layout, at the bottom and centered horizontally.
                addressPopup.showAtLocation((View) findViewById(ResourceIds.ly_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }else if (view.getId() == ResourceIds.ll_up_type){

        }else if (view.getId() == ResourceIds.tv_type){
            if (typePopup != null){
                typePopup.showAtLocation((View) findViewById(ResourceIds.ly_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }else if (view.getId() == ResourceIds.tv_goto_up){
            submitOrder();
        }else if (view.getId() == ResourceIds.ly_back) {
            finish();
        }else if (view.getId() == ResourceIds.ly_make_by_self) {
            // The picker is built on the first tap and reused after that, with one column of month
            // labels.
            if (pvOptions == null){
                pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        topIcon.setImageDrawable(context.getResources().getDrawable(MipmapIds.pl_3));
                        selectedBean = null;
                        // For example, picking the third row (options1 = 2) gives selectedCount =
                        // 3.
                        selectedCount = options1 + 1; //0索引起始加1
                        carTypeAdapter.clearSelection();
                        // With a unit price of 30 and 3 months, this is the label for that row
                        // followed by " (90元)". The part from "(" to ")" inclusive is highlighted
                        // in the color 0xFF04C907.
                        String selfDetailString = monthNames.get(options1) + " (" + unitPrice.multiply(new BigDecimal(selectedCount)) + "元)";
                        SpannableString detailSpString = SpannableUtil.highlight(0xFF04C907,selfDetailString,
                                selfDetailString.substring(selfDetailString.indexOf("("),selfDetailString.indexOf(")")+1));
                        selfDetailView.setText(detailSpString);
                    }
                }).build();
                pvOptions.setPicker(monthNames);
            }
            pvOptions.show();
        }
    }

    private OptionsPickerView pvOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is read later by the picker callback to load the pl_3 drawable.
        context = this;
        setContentView(LayoutRes.v_activity_pay_up);
        // initView must run first, because initData and the request callbacks write to views and
        // to carTypeAdapter, which it creates.
        initView();
        initData();
    }
}
