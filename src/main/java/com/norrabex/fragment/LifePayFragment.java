/*
 * Shows the unpaid bills of one chosen house, grouped by year and month. The user can tick single
 * bills or 全选, sees a running total, and sends either one bill or the ticked set to PayActivity.
 * onCreateView runs three steps in order: it wires the views and adapter, takes the house at
 * selectedIndex from FirstPage, then builds the house popup and issues the first loadBills. The
 * fragment, the adapter and the 全选 listener share billHistoryList and selectedBills. Both payment
 * paths return through request code 100, where a successful result reloads the bills.
 */
package com.norrabex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.miretor.PayHisActivity;
import com.miretor.bean.BillDetail;
import com.miretor.bean.BillHisBean;

import app.adapter4.BillHistoryAdapter;
import app.res.ResourceIds;
import app.res.LayoutRes;
import toast.ToastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifePayFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private TextView titleNameView;
    private TextView payHistoryButton;
    private TextView totalView;
    private TextView payButton;
    private TextView houseNameView;
    private RecyclerView recyclerView;

    /**
     * Sent as a string with each bill request. initHousePopup sets it from FirstPage.paramsList,
     * and each popup pick sets it again.
     */
    private String houseId;
    private CheckBox selectAllCheckBox;
    private BillHistoryAdapter billAdapter;
    /**
     * Position of the shown house in both FirstPage.houseNames and FirstPage.paramsList, so the
     * two must line up entry for entry. It starts at 0, the first house.
     */
    private int selectedIndex = 0;
    /**
     * Community id of the chosen house, sent with bill requests; it stays 0 if FirstPage has no
     * house names.
     */
    private int xqId;
    private VillagePopupWindow houseSelectPopup;
    /**
     * Popup rows, each a map whose only key is "name", holding one house name.
     */
    private List houseNames;
    /**
     * Months from the last 200 reply; this is the list passed to the adapter's constructor.
     */
    private List billHistoryList = new ArrayList();
    /**
     * Starts empty so the 缴费 check never meets null before initViews replaces it.
     */
    private List selectedBills = new ArrayList();
    private ImageView historyIcon;

    /**
     * Fetches bills for the current xqId and houseId. It runs at start, after each popup pick and
     * after a successful payment. Only a 200 reply rebuilds the list; a null bean, another code or
     * an error leaves the shown bills as they were.
     */
    private void loadBills() {
        JSONObject params = new JSONObject();
        try {
            params.put("xqId", xqId);
            params.put("houseId", houseId);
            params.put("systemJyh", FirstPage.loginBean.getUsername());

        } catch (JSONException e) {
            // An exception here skips the remaining puts, and the request is still sent with the
            // keys added so far.
            e.printStackTrace();
        }
        // The spinner is closed in onError and onNext; onComplete does nothing.
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postJsonBody("https://service.example/intellmanagerV3.0/app/bill/payment/bill"
                , params.toString()
                , new BaseServer.MyObserver<JBaseBean<Object>>() {
                    @Override
                    public void onError(Throwable body) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(JBaseBean<Object> bean) {
                        AppUtils.dismissLoading();
                        if (bean == null) {

                            return;
                        }
                        if (bean.getCode() == 200) {
                            // Cleared before parsing so a reload replaces the previous months
                            // instead of appending to them.
                            billHistoryList.clear();
                            // Reloaded bills start with no tick, 全选 or total, as on first opening.
                            selectAllCheckBox.setChecked(false);
                            selectedBills.clear();
                            billAdapter.setAllChecked(false);
                            totalView.setText("共￥" + 0);
                            Gson gson = new Gson();
                            Object data = bean.getData();
                            // The data is typed Object, so Gson writes it back out as JSON text to
                            // be re-read as a JSONArray; data that is not an array throws
                            // JSONException and no month is added.
                            String json = gson.toJson(data);
                            try {
                                JSONArray array = new JSONArray(json);
                                for (int i = 0; i < array.length(); i++) {
                                    BillHisBean billHis = new BillHisBean();
                                    List billDetails = new ArrayList();
                                    JSONObject obj = (JSONObject) array.get(i);
                                    // getInt and getJSONArray throw if year, month or billDetails
                                    // is missing, which ends the loop; months parsed before that
                                    // stay in the list.
                                    Integer year = obj.getInt("year");
                                    Integer month = obj.getInt("month");
                                    JSONArray billDetailsArr = obj.getJSONArray("billDetails");
                                    billHis.setMonth(month);
                                    billHis.setYear(year);
                                    for (int n = 0; n < billDetailsArr.length(); n++) {
                                        // Each detail is parsed on its own from its JSON text into
                                        // a BillDetail by Gson.
                                        billDetails.add(gson.fromJson(billDetailsArr.get(n).toString(), BillDetail.class));
                                    }
                                    // A month with an empty billDetails array is dropped, so every
                                    // kept BillHisBean has at least one detail.
                                    if (billDetails.size() > 0) {
                                        billHis.setBillDetails(billDetails);
                                        billHistoryList.add(billHis);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (billHistoryList != null && billHistoryList.size() > 0) {
                                billAdapter.setBills(billHistoryList);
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
     * Shows the name at selectedIndex and takes its xqId, so the first loadBills in initHousePopup
     * carries the community. With no house names, both the name and xqId keep their previous
     * values.
     */
    private void initHouseSelection() {
        String[] houseNames = FirstPage.houseNames;
        if (houseNames != null && houseNames.length > 0) {
            houseNameView.setText(houseNames[selectedIndex]);
            xqId = FirstPage.paramsList.get(selectedIndex).getXqid();
        }
    }

    /**
     * Builds the house picker and then requests bills for the first house. It expects
     * FirstPage.paramsList to hold at least one entry, since entry 0 is read directly.
     */
    private void initHousePopup() {
        houseNames = new ArrayList();

        String[] names = FirstPage.houseNames;
        if (names != null && names.length > 0) {
            for (int i = 0; i < FirstPage.houseNames.length; i++) {
                Map item = new HashMap();
                item.put("name", FirstPage.houseNames[i]);
                houseNames.add(item);
            }
        }
        houseSelectPopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick updates the name, houseId and xqId from the same position before
                // reloading, so both the request and later payments use the new house.
                selectedIndex = position;
                houseNameView.setText((CharSequence) ((Map) houseNames.get(selectedIndex)).get("name"));
                houseId = FirstPage.paramsList.get(selectedIndex).getHouseid() + "";
                xqId = FirstPage.paramsList.get(selectedIndex).getXqid();
                loadBills();
                if (houseSelectPopup != null && houseSelectPopup.isShowing()) {
                    houseSelectPopup.dismiss();
                }
            }
        }, houseNames, false);
        // Runs only at setup; with selectedIndex still 0 it matches the house that
        // initHouseSelection shows.
        houseId = FirstPage.paramsList.get(0).getHouseid() + "";
        loadBills();

    }

    /**
     * Finds the views, sets click handling and builds the adapter. It must run before any
     * loadBills, because the reply handler uses the adapter, the check box and the total view.
     */
    private void initViews() {
        historyIcon = rootView.findViewById(ResourceIds.iv_his);
        // The icon is hidden; the 历史记录 text on tv_pay_up opens the payment history instead.
        historyIcon.setVisibility(View.GONE);
        titleNameView = (TextView) rootView.findViewById(ResourceIds.tv_title_name);
        payHistoryButton = (TextView) rootView.findViewById(ResourceIds.tv_pay_up);
        payHistoryButton.setText("历史记录");
        totalView = (TextView) rootView.findViewById(ResourceIds.tv_total);
        payButton = (TextView) rootView.findViewById(ResourceIds.tv_pay);
        selectAllCheckBox = (CheckBox) rootView.findViewById(ResourceIds.cb_check);
        houseNameView = (TextView) rootView.findViewById(ResourceIds.house_name);
        payButton.setOnClickListener(this);
        payHistoryButton.setOnClickListener(this);
        houseNameView.setOnClickListener(this);
        historyIcon.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.rv_lift_pay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        billAdapter = new BillHistoryAdapter(getActivity(), billHistoryList
                , new BillHistoryAdapter.BillHistoryListener() {
            @Override
            public void onClickListener(BillDetail billDetail, Integer pos) {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("orderId", billDetail.getId()+"");
                intent.putExtra("prefix", billDetail.getPrefix());
                intent.putExtra("totalAmount", billDetail.getAmount()+"");
                intent.putExtra("xqId", FirstPage.paramsList.get(selectedIndex).getXqid()+"");
                intent.putExtra("type", 0);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onCheckClickListener() {
                if (billAdapter.getSelectedBills() != null && billAdapter.getSelectedBills().size() > 0) {
                    BigDecimal total = new BigDecimal(0);
                    for (BillDetail billDetail : billAdapter.getSelectedBills()) {
                        total = total.add(billDetail.getAmount());
                    }
                    totalView.setText("共￥" + total);
                } else {
                    totalView.setText("共￥" + 0);
                }
            }
        });
        recyclerView.setAdapter(billAdapter);
        // One list for the ticks, 全选 and 缴费: the adapter's own.
        selectedBills = billAdapter.getSelectedBills();
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        titleNameView.setText("生活缴费");


        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                billAdapter.setAllChecked(isChecked);
                if (isChecked) {
                    // Cleared first so bills that were already ticked are not added twice.
                    selectedBills.clear();
                    BigDecimal total = new BigDecimal(0);
                    for (Object billHisBean : billHistoryList) {
                        for (BillDetail detail: ((BillHisBean) billHisBean).getBillDetails()) {
                            total = total.add(detail.getAmount());
                            selectedBills.add(detail);
                        }
                    }
                    totalView.setText("共￥" + total);
                } else {
                    selectedBills.clear();
                    totalView.setText("共￥" + 0);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 100:
                //重新加载数据
                if(resultCode==Activity.RESULT_OK){
                    loadBills();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.house_name) {
            if (houseSelectPopup != null) {
                // The popup opens at the bottom centre over ly_layout; before initHousePopup has
                // run, the tap does nothing.
                houseSelectPopup.showAtLocation((View) rootView.findViewById(ResourceIds.ly_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == ResourceIds.tv_pay_up) {
            startActivity(new Intent(getActivity(), PayHisActivity.class));
        } else if (id == ResourceIds.tv_pay) {
            if (selectedBills != null && selectedBills.size() > 0) {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("orderList", (Serializable) selectedBills);
                // The amount is the shown total with its 共￥ prefix removed, so 共￥42.50 becomes
                // "42.50". It matches the last total drawn rather than being summed again.
                intent.putExtra("totalAmount",totalView.getText().toString().replace("共￥", ""));
                intent.putExtra("xqId", FirstPage.paramsList.get(selectedIndex).getXqid()+"");
                // Differs from the type 0 sent for a single bill.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 100);
            } else {
                ToastUtil.show(UbiApplication.getAppContext(), "请先选择账单！");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_left_pay, container, false);
        initViews();
        initHouseSelection();
        initHousePopup();
        return rootView;
    }
}
