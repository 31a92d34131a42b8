/*
 * Lets the user buy months of a parking card for the selected house and then start payment.
 * onCreateView runs initView and then initData, which takes the house from FirstPage and calls
 * loadCardList. loadCardList keeps the card types whose name contains the parking-card text and
 * calls setupCardPicker. setupCardPicker builds the popup rows, preselects the first card and
 * calls loadCardInfo, which sets unitPrice. Picking a month count shows the total, and tv_select
 * runs submitOrder, which saves an order for unitPrice times monthCount and opens PayActivity with
 * the order id, prefix and total.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PayCardInfo;
import com.talletor.fzjy.app.entity.PayCardType;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.res.ArrayIds;
import app.res.ResourceIds;
import app.res.LayoutRes;

import toast.ToastUtil;
import span.SpannableUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StopCarPayMonthFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView tvSelect;
    private TextView tvPayItem; // 充值项目
    private TextView tvMonthFree; // 月卡费用
    private TextView tvType;
    private TextView tvCheckMonth;
    private EditText etCarNumber;

    /**
     * Decimal string of the selected house id. It goes into the card-list URL path and the
     * card-info body, and it is parsed to a long for the order.
     */
    private String houseId;
    /**
     * Index into FirstPage.paramsList, captured once; submitOrder reads the xqid from the same
     * entry, so house and Xq stay consistent.
     */
    private int houseIndex;
    /**
     * Indexes both cardTypes and cardMaps, which are built in the same order. It starts at 0,
     * which matches the card setupCardPicker preselects.
     */
    private int cardIndex;

    /**
     * Built only after the card list has loaded, so tapping tv_pay_item earlier does nothing.
     */
    private VillagePopupWindow typePopup;
    /**
     * Built on the first month tap and reused for later taps.
     */
    private OptionsPickerView pvCustomOptions ;

    /**
     * Zero until a month is picked, and submitOrder stops while it is zero.
     */
    private Integer monthCount = 0; // 充值月数

    /**
     * One map per card, holding only the "name" key that the popup displays.
     */
    private List<Map<String, Object>> cardMaps;
    private List<PayCardType> cardTypes = new ArrayList<>();
    /**
     * Null until loadCardInfo succeeds and never reset to null afterwards, so a non-zero
     * monthCount implies a price is present.
     */
    private BigDecimal unitPrice; // 停车卡单价
    /**
     * Picker labels from month_array; the label at index i stands for i + 1 months.
     */
    private List<String> months = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_mine_stop_car_pay_month, container, false);
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        // Taken from FirstPage.selectedHouseIndex and kept as a string; submitOrder later parses it back
        // to a long.
        houseIndex = FirstPage.selectedHouseIndex;
        houseId = FirstPage.paramsList.get(FirstPage.selectedHouseIndex).getHouseid() + "";
        String[] monthArray = getResources().getStringArray(ArrayIds.month_array);
        months.clear();
        for(int i = 0; i < monthArray.length; i++){
            months.add(monthArray[i]);
        }
        // Runs last because the card-list request needs houseId.
        loadCardList();
    }

    private void setupCardPicker() {
        // 获取卡片信息
        cardMaps = new ArrayList<>();
        if(cardTypes != null && cardTypes.size() > 0){
            for(int i = 0; i < cardTypes.size(); i++){
                Map<String, Object> data = new HashMap<>();
                data.put("name", cardTypes.get(i).getName());
                cardMaps.add(data);
            }
        }
        // When any card exists, the first one is shown and priced at once. With none, both labels
        // keep their layout text and no price is fetched.
        if(cardMaps.size() > 0){
            tvType.setText((String)cardMaps.get(0).get("name"));
            tvPayItem.setText((String)cardMaps.get(0).get("name"));
            loadCardInfo();
        }
        // Created even when the list is empty. Choosing row i sets cardIndex, updates both labels
        // and fetches the price for that card.
        typePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cardIndex = i;
                tvType.setText((String) cardMaps.get(cardIndex).get("name"));
                tvPayItem.setText((String) cardMaps.get(cardIndex).get("name"));
                loadCardInfo();
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                }
            }
        }, cardMaps, false);
    }

    private void initView() {
        tvSelect = (TextView) rootView.findViewById(ResourceIds.tv_select);
        tvPayItem = (TextView) rootView.findViewById(ResourceIds.tv_pay_item);
        tvMonthFree = (TextView) rootView.findViewById(ResourceIds.tv_month_free);
        tvType = (TextView) rootView.findViewById(ResourceIds.tv_type);
        tvCheckMonth = (TextView) rootView.findViewById(ResourceIds.tv_check_month);
        etCarNumber = rootView.findViewById(ResourceIds.et_car_number);
        tvSelect.setOnClickListener(this);
        tvPayItem.setOnClickListener(this);
        tvCheckMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.tv_pay_item) {
            // Nothing opens until loadCardList has finished and built the popup.
            if(typePopup != null) {
                typePopup.showAtLocation((View) rootView.findViewById(ResourceIds.ly_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == ResourceIds.tv_check_month) { // 选择月份
            if(pvCustomOptions == null){
                pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A month cannot be chosen before a price exists; the selection is dropped
                        // and the label and monthCount stay as they were.
                        if (unitPrice == null) {
                            ToastUtil.show(UbiApplication.getAppContext(), "请先选择充值项！");
                            return;
                        }
                        tvCheckMonth.setText(months.get(options1));
                        // Example: options1 = 2 picks the third label and sets monthCount to 3, so
                        // a unit price of 150 shows a total of 450.
                        monthCount = options1 + 1;
                        String format = months.get(options1) + " ("+ unitPrice.multiply(new BigDecimal(monthCount)) + "元)";
                        // Colours the span from the first "(" to the first ")" in the built text,
                        // which covers the bracketed total.
                        SpannableString spanText = SpannableUtil.highlight(0xFF04C907, format, format.substring(format.indexOf("("),format.indexOf(")") + 1));
                        tvMonthFree.setText(spanText);
                    }
                }).build();
                pvCustomOptions.setPicker(months);
            }
            pvCustomOptions.show();
        } else if (id == ResourceIds.tv_select) {
            submitOrder();
        }
    }

    /**
     * Sends cardId as a string, along with houseId and the username. On success tvMonthFree shows
     * the bare unit price, replacing any month total shown before, while monthCount keeps its old
     * value.
     */
    private void loadCardInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("cardId", cardTypes.get(cardIndex).getId() + "");
            object.put("houseId", houseId);
            object.put("systemJyh", FirstPage.loginBean.getUsername());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/refill/card/info", object.toString(), new BaseServer.MyObserver<JBaseBean<PayCardInfo>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<PayCardInfo> bean) {

                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    PayCardInfo info = bean.getData();
                    unitPrice = info.getPrice();
                    tvMonthFree.setText(unitPrice + "元");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void submitOrder() {
        // The check is on the month only; unitPrice is then non-null, because a month can only be
        // picked after a price has loaded.
        if(monthCount == null || monthCount == 0){
            ToastUtil.show(UbiApplication.getAppContext(), "请先选择充值项！");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // cardId goes as the raw id and houseId as a long, unlike the string forms used in
            // loadCardInfo. amount example: a price of 150 for 3 months gives 450.
            object.put("cardId", cardTypes.get(cardIndex).getId());
            object.put("houseId", Long.parseLong(houseId));
            object.put("systemJyh", FirstPage.loginBean.getUsername());
            object.put("amount", unitPrice.multiply(new BigDecimal(monthCount.intValue())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/refill/card/order/save", object.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "订单提交失败，请稍后重试！");
            }

            @Override
            public void onNext(JBaseBean<Object> bean) {

                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {

                    try {
                        // The data object is turned into a string and parsed again. "id" must read
                        // as an int and "prefix" as a string, otherwise JSONException skips
                        // opening payment.
                        JSONObject jsonObject = new JSONObject(bean.getData().toString());
                        Integer orderId = jsonObject.getInt("id");
                        String prefix = jsonObject.getString("prefix");
                        String realOrderId = orderId + "";
                        if(realOrderId != null){
                            // PayActivity gets the order id as a string, the same total that was
                            // sent as amount, and type 0; it is started for a result with request
                            // code 100.
                            Intent intent = new Intent(getActivity(), PayActivity.class);
                            intent.putExtra("orderId", realOrderId);
                            intent.putExtra("prefix", prefix);
                            intent.putExtra("totalAmount", unitPrice.multiply(new BigDecimal(monthCount.intValue())) + "");
                            // This uses this fragment's houseIndex, taken from FirstPage.selectedHouseIndex,
                            // which was also used for houseId.
                            intent.putExtra("xqId", FirstPage.paramsList.get(houseIndex).getXqid() + "");
                            intent.putExtra("type", 0);
                            startActivityForResult(intent, 100);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts an empty form, with houseId and the username carried in the path. The data is
     * re-serialised with Gson and read as a JSON array of PayCardType entries.
     */
    private void loadCardList() {
        Map<String, String> params = new HashMap<>();
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://api.example/intellmanagerV3.0/app/refill/card/list/" + houseId + "/" + FirstPage.loginBean.getUsername(), params, new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<Object> bean) {

                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(bean.getData());
                    JsonArray parse = new JsonParser().parse(jsonString).getAsJsonArray();
                    // cardTypes is cleared and refilled before setupCardPicker rebuilds cardMaps
                    // and the popup from it, which keeps the two lists index-aligned.
                    cardTypes.clear();
                    for (JsonElement element : parse) {
                        PayCardType model = gson.fromJson(element, PayCardType.class);
                        // Only names containing the parking-card text are kept, so cardIndex
                        // counts among these entries, not the server's full list.
                        if(model.getName().contains("停车卡")) {
                            cardTypes.add(model);
                        }
                    }
                    setupCardPicker();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
