/*
 * Runs a repair and maintenance screen with two modes: a request form and a list of the user's
 * past repairs with their contracts. onCreateView binds views, wires the image grid and history
 * list, fills contact fields from saved personal data, builds the village and service-type popups,
 * and then loads history and prices. Form state is shared between popups and network callbacks:
 * villageIndex, communityId, serviceType, selectedPrice, appointmentDate and pictureIds. Picked
 * images are uploaded at once, and the returned ids are kept for submitRepair. A successful price
 * reload always clears the chosen price, so changing village or service type means picking a price
 * again.
 */
package com.norrabex.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.PsRepairDetailActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.WebActivity;
import com.norrabex.bean.Contract;
import com.norrabex.bean.RepairHisListBean;
import com.norrabex.bean.RepairPriceBean;

import cz.msebera.android.httpclient.Header;

import res.DimenIds;
import app.res.MipmapIds;
import res.LayoutIds;
import app.res.ResourceIds;

import app.adapter2.ImageGridAdapter;
import app.adapter4.ContractAdapter;
import app.adapter4.RepairHistoryAdapter;
import app.adapter4.RepairPriceAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.picker.MatisseTheme;
import matisse.MatisseLauncher;
import engine.ImageLoaderEngine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for most form controls, which bindViews registers; onClick dispatches
 * on the view id.
 */
public class SecondRepairFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private Calendar calendar = null;
    private ScrollView applyScroll;
    private TextView titleNameView;
    private ImageView historyIcon;
    private RecyclerView hisRecycler;
    private EditText houseNameEdit;
    private LinearLayout villageLayout;
    private LinearLayout serviceTypeLayout;
    private VillagePopupWindow villagePopup;
    private VillagePopupWindow typePopup;
    /**
     * Index into FirstPage.paramsList for the chosen village. submitRepair reads xqId and houseId
     * at this index, and the paid-service address is built from it. It starts at 0, the first
     * entry.
     */
    private int villageIndex = 0;
    private TextView submitButton;
    private TextView callPsView;
    private View rootView;

    private RecyclerView imageGrid;
    private ImageGridAdapter imageAdapter;
    /**
     * Holds the picked image Uris. The same list is handed to the grid adapter and to uploadFiles,
     * so the uploaded set is always the whole grid.
     */
    private List imageList;
    private List pendingList = null;

    private EditText describeEdit;
    private EditText detailEdit;

    /**
     * Passed to the history adapter when it is built. The history icon loads history when this is
     * null or empty.
     */
    private List repairHisList;
    private RepairHistoryAdapter historyAdapter;

    private RepairPriceAdapter priceAdapter;
    /**
     * Set only from the price popup and reset to null by every successful price reload.
     * submitRepair refuses to send while it is null.
     */
    private RepairPriceBean selectedPrice = null;
    /**
     * Phone number returned by getPropertyContact. While it is null, the dial button uses
     * FirstPage.projectMessage instead.
     */
    private String propertyContact = null;

    private EditText contactPhoneEdit;
    private EditText contactPersonEdit;
    /**
     * Starts as the current time in initData and is replaced by the time picker. Only paid
     * requests send it, and those must not be in the past.
     */
    private Date appointmentDate = null;

    private TextView serviceTypeView;
    private TextView orderDateTimeView;
    private TextView showPriceView;
    private TextView typePriceView;
    private LinearLayout priceLayout;
    private VillagePopupWindow serviceTypePopup;
    private PopupWindow pricePopup;


    /**
     * String form of the chosen village's xqid. It starts from the first login param and changes
     * when a different village is picked. With no login params it stays null, so "" + communityId
     * sends the text "null".
     */
    private String communityId;


    /**
     * Sent as "type" when loading prices and as "typeService" on submit. A non-zero value also
     * turns on the future-time check and the appointmentTime field.
     */
    private Integer serviceType=0;//0非有偿，1有偿

    /**
     * Replaced, not refilled, by each successful loadPriceList. showPricePopup fills its adapter
     * from this list only when it is non-empty.
     */
    private List priceList = new ArrayList();

    private TimePickerView timePicker;


    /**
     * Holds the ids from the last successful upload, joined by commas. It is null when nothing is
     * uploaded, after a delete starts a new upload, or after a failed upload; submitRepair omits
     * "picture" while it is null.
     */
    private String pictureIds;//提交单子的时候，需要附带上传图片


    private PopupWindow contractPopup;
    private ContractAdapter contractAdapter;
    /**
     * The history item whose contracts are shown in the popup. determineContract takes repairId
     * from it, so it must be set before showContractPopup runs.
     */
    private RepairHisListBean currentRepair;


    /**
     * Asks the server to recall a repair request, sending its id and the user name with fixed type
     * and method of "1". On code 200 it reloads the history list so the recalled item's new state
     * is shown.
     */
    private void cancelRepair(RepairHisListBean repair) {
        if (FirstPage.loginBean == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("repairId", String.valueOf(repair.getId()));
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("type", "1");
        params.put("method", "1");

        AppUtils.showLoading(getActivity());

        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/repair/recall", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    String result = new String(bytes, "UTF-8");

                    // The loading dialog is closed before parsing, so it goes away whatever code
                    // the server returns.
                    AppUtils.dismissLoading();

                    JBaseBean bean = JSON.parseObject(result, JBaseBean.class);
                    if (bean != null && bean.getCode() == 200) {
                        AppUtils.showToast(getActivity(), "取消成功！！！");
                        loadRepairHistory();
                    } else {
                        AppUtils.showToast(getActivity(), "取消失败！！！");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                AppUtils.showToast(getActivity(), "取消失败！！！");


            }
        });
    }

    /**
     * Replaces the history adapter's items with the server list for the current user and
     * community. It does nothing when no user name is known. Errors and non-200 replies leave the
     * displayed list unchanged.
     */
    private void loadRepairHistory() {

        if(FirstPage.loginBean == null || TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            return;
        }


        Map<String, String> params = new HashMap<>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        // Uses the current communityId, so after a village change the list follows the new
        // village.
        params.put("xqId", "" + communityId);

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://service.example/intellmanagerV3.0/app/outletsReceipt/contractList", params, new BaseServer.MyObserver<JBaseBean<List<RepairHisListBean>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<List<RepairHisListBean>> bean) {
                AppUtils.dismissLoading();
                if (bean.getCode() == 200 && bean.getData() != null) {
                    historyAdapter.setItems(bean.getData());
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * Called from onClick after the submit button is disabled. Each check that fails re-enables
     * the button before returning, in this order: appointment date, chosen price, price label,
     * address. Only then does it build the JSON body; on a 200 reply it switches the screen to the
     * history list.
     */
    private void submitRepair() {

        String desc = detailEdit.getText().toString().trim();


        if (appointmentDate == null) {
            AppUtils.showToast(getActivity(), "请选择预约时间！！！");

            submitButton.setEnabled(true);
            return;
        }

        if (selectedPrice == null) {
            AppUtils.showToast(getActivity(), "请先配置类型！");

            submitButton.setEnabled(true);
            return;
        }

        // Fails only when the label is empty. After a price reload the label reads "请选择", so at
        // that point the selectedPrice check above is what blocks submission.
        if(TextUtils.isEmpty(typePriceView.getText())){
            AppUtils.showToast(getActivity(),"数据不全！");

            submitButton.setEnabled(true);
            return;
        }

        if(TextUtils.isEmpty(houseNameEdit.getText())){
            AppUtils.showToast(getActivity(),"请填写报修地址！");

            submitButton.setEnabled(true);
            return;
        }

        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // If paramsList is null or shorter than villageIndex + 1, this throws. The catch below
            // then shows the incomplete-data toast and re-enables the button.
            jsonObject.put("xqId", String.valueOf(FirstPage.paramsList.get(villageIndex).getXqid()));
            jsonObject.put("typeId", "" + selectedPrice.getId());
            jsonObject.put("typeService", "" + serviceType);
            jsonObject.put("addressWarranty", houseNameEdit.getText().toString());
            jsonObject.put("nickname", contactPersonEdit.getText().toString());
            jsonObject.put("phone", contactPhoneEdit.getText().toString());
            jsonObject.put("desc", desc);
            // A null loginBean also ends in the catch below instead of sending a request.
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());

            jsonObject.put("houseId", String.valueOf(FirstPage.paramsList.get(villageIndex).getHouseid()));

            if (serviceType!=0) {
                // Example: initData sets appointmentDate to the time the screen opened. If a paid
                // request is submitted a minute later without picking a time, that value is
                // already in the past, so it is rejected here.
                if (appointmentDate.getTime() < new Date().getTime()) {
                    AppUtils.showToast(getActivity(), "请选择正确时间！");

                    submitButton.setEnabled(true);
                    return;
                }
                jsonObject.put("appointmentTime", "" + appointmentDate.getTime());
            }

            // If the upload has not finished or failed, pictureIds is null and the request goes
            // out without pictures.
            if (pictureIds != null) {
                jsonObject.put("picture", pictureIds);


            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getActivity(),"数据不全！");
            submitButton.setEnabled(true);
            return;
        }

        AppUtils.showLoadingWithMessage(getActivity(), "提交申请中...");
        // Sends the body as raw JSON. onError and every onNext outcome re-enable the button, so a
        // failed submit can be retried.
        XutilsHttp.getInstance().postJsonBody("https://service.example/intellmanagerV3.0/app/repair/bill",jsonObject.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onError(Throwable throwable) {
                AppUtils.dismissLoading();
                submitButton.setEnabled(true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean bean) {
                AppUtils.dismissLoading();
                if (bean.getCode() == 200) {
                    AppUtils.showToast(getActivity(), "申请成功！");

                    // Result code 2 on the host activity tells its caller that a request was
                    // filed.
                    getActivity().setResult(2);
                    Intent intent = new Intent();
                    // This fragment's own updateRepairHistoryReceiver also listens for this action
                    // and calls loadRepairHistory, in addition to the direct call below.
                    intent.setAction("update_mine_page"); //更新“我”页面的数据
                    getActivity().sendBroadcast(intent);
                    // Switches to history mode; the back button reverses these same four view
                    // changes.
                    applyScroll.setVisibility(View.GONE);
                    hisRecycler.setVisibility(View.VISIBLE);
                    historyIcon.setVisibility(View.GONE);
                    titleNameView.setText("报修保养记录");

                    //刷新合同记录
                    loadRepairHistory();

                } else {
                    AppUtils.showToast(getActivity(), "申请失败！");
                    submitButton.setEnabled(true);
                }
                submitButton.setEnabled(true);
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }


    /**
     * Shows the selected repair's contracts in a bottom popup that reuses the price-list layout.
     * The popup and adapter are built on the first call only; later calls reuse them and just
     * reload the contracts from currentRepair. The view is inflated on every call but used only on
     * the first.
     */
    private void showContractPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.popup_window_repair_price, null);
        if (contractPopup == null) {
            contractPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            contractPopup.setBackgroundDrawable(new BitmapDrawable());
            contractPopup.setOutsideTouchable(true);
            contractPopup.setFocusable(true);

            RecyclerView priceRecyclerView = view.findViewById(ResourceIds.rv_price_list);
            priceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            contractAdapter = new ContractAdapter(getActivity(), new ContractAdapter.OnContractClickListener() {
                @Override
                public void onClickListener(Contract contract, Integer type) {

                    // Type 2 confirms the contract on the server. Any other type opens the
                    // contract picture URL in WebActivity. The popup closes in both cases.
                    if (type == 2) {
                        determineContract(contract);

                    } else {
                        //查看合同详情
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", contract.getPicture());
                        startActivity(intent);


                    }
                    contractPopup.dismiss();

                }
            });
            priceRecyclerView.setAdapter(contractAdapter);

            if (currentRepair.getContractVOS() != null && currentRepair.getContractVOS().size() > 0) {
                contractAdapter.setContracts(currentRepair.getContractVOS());
            }


            contractPopup.setContentView(view);
        }
        // Runs on every call, so a popup built for one repair shows the contracts of whichever
        // repair is current now.
        contractAdapter.setContracts(currentRepair.getContractVOS());
        contractPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Must run after bindViews, because it writes into the contact fields. It also sets
     * communityId before onCreateView loads history and prices.
     */
    private void initData() {
        if (FirstPage.loginBean != null) {
            if (FirstPage.loginBean.getParams().size() > 0) {
                communityId = "" + FirstPage.loginBean.getParams().get(0).getXqid();

            }
        }

        // Reads a PersonalBean saved under "personal_key". Nickname is preferred over show_name,
        // and the saved phone over the application's login name. Nothing is filled when no bean
        // was saved.
        PersonalBean mine = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");
        if (mine != null) {
            if (mine.getNickname() != null) {
                contactPersonEdit.setText(mine.getNickname());
            } else {
                contactPersonEdit.setText(mine.getShow_name());

            }

            if(mine.getPhone()!=null){

                contactPhoneEdit.setText(mine.getPhone());
            }else{
                contactPhoneEdit.setText(UbiApplication.getInstance().getLoginName());
            }
        }

        // A default appointment time here lets free requests pass the date check without opening
        // the picker.
        appointmentDate = new Date(System.currentTimeMillis());
        orderDateTimeView.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));

        loadPropertyContact();
    }

    /**
     * Fetches the property contact number for communityId and stores it for the dial button. A
     * failed request or a non-200 reply keeps the previous value, which may be null.
     */
    private void loadPropertyContact() {

        HashMap<String, String> params = new HashMap<>();
        params.put("xqId", communityId);
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ps/getPropertyContact", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");

                    AppUtils.dismissLoading();
                    Gson gson = new Gson();

                    // The anonymous TypeToken subclass keeps the generic type, so Gson reads the
                    // data field as a String instead of an untyped object.
                    Type resultType = new TypeToken<JBaseBean<String>>() {
                    }.getType();
                    JBaseBean<String> data = gson.fromJson(result, resultType);

                    if (data != null && data.getCode() == 200) {
                        propertyContact = data.getData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    /**
     * Builds both selection popups, but only when FirstPage.paramsList has entries. Otherwise both
     * stay null and their onClick branches do nothing. Each village entry is shown as
     * "xqname-housename".
     */
    private void initVillagePopup() {

        if(FirstPage.paramsList!=null && FirstPage.paramsList.size() >0){
            List<Map<String, String>> villageList = new ArrayList<>();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("name", FirstPage. paramsList.get(i).getXqname() + "-" + FirstPage.paramsList.get(i).getHousename());
                villageList.add(map);
            }
            villagePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = FirstPage. paramsList.get(position).getXqname() + "-" + FirstPage. paramsList.get(position).getHousename();
                    houseNameEdit.setText(name);
                    // Picking the village that is already selected only refills the address. A
                    // different village updates communityId and reloads the contact and prices,
                    // and that price reload also clears the chosen price.
                    if (villageIndex != position) {
                        villageIndex = position;
                        communityId = "" +  FirstPage.paramsList.get(villageIndex).getXqid();

                        loadPropertyContact();
                        loadPriceList();
                    }

                    if (villagePopup != null && villagePopup.isShowing()) {
                        villagePopup.dismiss();
                    }
                }
            }, villageList, false);


            // The service-type popup has exactly two entries. Position 0 is the free public-area
            // repair and position 1 is the paid service; the click handler tells them apart by
            // name.
            List<Map<String, String>> items = new ArrayList<>();
            Map<String, String> map = new HashMap<>();

            map.put("name", "公区报修");
            items.add(map);
            Map<String, String> map1 = new HashMap<>();
            map1.put("name", "有偿服务");
            items.add(map1);


            // Resets the form to free service with an empty, editable address, to match the
            // default serviceType.
            serviceType=0;
            houseNameEdit.setText("");
            houseNameEdit.setEnabled(true);

            serviceTypePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = items.get(position).get("name");
                    serviceTypeView.setText(name);

                    if(name.equals("公区报修")){
                        serviceType=0;
                        houseNameEdit.setText("");
                        houseNameEdit.setEnabled(true);

                    }else{
                        // A paid service shows the price row and locks the address to the chosen
                        // village and house, so the user cannot edit it.
                        serviceType=1;
                        priceLayout.setVisibility(View.VISIBLE);

                        houseNameEdit.setText(FirstPage. paramsList.get(villageIndex).getXqname() +
                        "-" + FirstPage. paramsList.get(villageIndex).getHousename());
                        houseNameEdit.setEnabled(false);
                    }

                    // Prices depend on serviceType, so every choice reloads them and clears any
                    // earlier price selection.
                    loadPriceList();

                    if (serviceTypePopup != null && serviceTypePopup.isShowing()) {
                        serviceTypePopup.dismiss();
                    }
                }
            }, items, false);
        }
    }


    /**
     * Opens the price-type list in a bottom popup that is built once. A tap stores the chosen
     * RepairPriceBean and shows its name and "¥" plus unit price. On first opening it fills from
     * priceList if loaded, otherwise it starts a load that fills the adapter when the reply
     * arrives.
     */
    private void showPricePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.popup_window_repair_price, null);
        if (pricePopup == null) {
            pricePopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            pricePopup.setBackgroundDrawable(new BitmapDrawable());
            pricePopup.setOutsideTouchable(true);
            pricePopup.setFocusable(true);

            RecyclerView priceRecyclerView = view.findViewById(ResourceIds.rv_price_list);
            priceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            priceAdapter = new RepairPriceAdapter(getActivity(), new RepairPriceAdapter.OnPriceClickListener() {
                @Override
                public void onClickListener(RepairPriceBean priceBean, Integer position) {
                    selectedPrice = priceBean;
                    typePriceView.setText(priceBean.getName());
                    showPriceView.setText("¥"+priceBean.getUnitPrice());
                    pricePopup.dismiss();

                }
            });
            priceRecyclerView.setAdapter(priceAdapter);
            if(priceList.size()>0){
                priceAdapter.setItems(priceList);

            }else {
                loadPriceList();
            }


            pricePopup.setContentView(view);
        }
        pricePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the price types for communityId and serviceType. A successful reply with data resets
     * the displayed price, the label and selectedPrice, then stores the new list. Errors and
     * non-200 replies change nothing. It does nothing when no one is logged in.
     */
    private void loadPriceList() {
        if (FirstPage.loginBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The price list is keyed on this fragment's communityId.
            jsonObject.put("xqId", ""+communityId);
            jsonObject.put("type", ""+serviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postJsonBody("https://service.example/intellmanagerV3.0/app/outlets-main/skillsLabel", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<List<RepairPriceBean>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<List<RepairPriceBean>> bean) {
                AppUtils.dismissLoading();
                if (bean.getCode() == 200 && bean.getData() != null) {
                    showPriceView.setText("");
                    typePriceView.setText("请选择");
                    selectedPrice = null;
                    priceList.clear();
                    // priceList now refers to the list object taken from the reply.
                    priceList = bean.getData();
                    // the adapter only exists once the price popup has been opened
                    if (priceAdapter != null) {
                        priceAdapter.setItems(priceList);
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
     * Needs bindViews to have run first, because hisRecycler is used below.
     */
    private void initRecyclerViews() {
        // Back works in two steps: from history mode it returns to the form, and from the form it
        // finishes the activity.
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hisRecycler.getVisibility() == View.VISIBLE) {
                    applyScroll.setVisibility(View.VISIBLE);
                    hisRecycler.setVisibility(View.GONE);
                    historyIcon.setVisibility(View.VISIBLE);
                    titleNameView.setText("报修保养");
                } else {
                    getActivity().finish();
                }
            }
        });

        titleNameView = rootView.findViewById(ResourceIds.tv_title_name);

        historyIcon = rootView.findViewById(ResourceIds.iv_his);
        historyIcon.setOnClickListener(this);

        titleNameView.setText("报修保养");

        imageGrid = rootView.findViewById(ResourceIds.grid_view);
        imageList = new ArrayList<>();
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        imageGrid.setLayoutManager(mLayoutManager);
        // The grid has 4 columns. Adding opens the picker; deleting removes one Uri and re-uploads
        // what is left.
        imageAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {

                // If the camera permission is not granted yet, the picker is not opened; the user
                // has to tap add again after granting it.
                boolean granted = PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity());
                if (!granted) {
                    return;
                }

                // Allows up to 5 JPEG or PNG images plus camera capture through the app's file
                // provider. Request code 2 is the one onActivityResult handles.
                MatisseLauncher.from(SecondRepairFragment.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true,"com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenIds.image_thumbnail_size))
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85F)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(2);

            }

            @Override
            public void delImg(int delItem) {

                imageList.remove(delItem);
                // Old ids are dropped because the upload below sends the whole remaining list
                // again. Deleting the last image leaves pictureIds null.
                pictureIds = null;
                if (!imageList.isEmpty()) {
                    uploadImages();
                }
            }
        });

        imageGrid.setAdapter(imageAdapter);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        hisRecycler.setLayoutManager(linearLayoutManager);
        // The int argument selects the action: 0 cancels after confirmation, 1 opens the detail
        // screen, and 2 shows contracts.
        historyAdapter = new RepairHistoryAdapter(getActivity(), repairHisList, new RepairHistoryAdapter.OnRepairClickListener() {

            @Override
            public void onClickListener(RepairHisListBean entity, Integer status) {

                // The entity's own status is passed to the detail screen as "type"; it is separate
                // from the action code.
                int statusType = entity.getStatus();

                // The dialog reports resultCode 0 for confirm; only then is the cancel request
                // sent.
                if (status == 0) {
                    new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER, new ResultCallback() {

                        @Override
                        public void onCall(int resultCode, Object objs) {
                            if (resultCode == 0) {
                                cancelRepair(entity);
                            }

                        }
                    }).show();

                } else {

                    // Starts the detail screen with request code 5, which onActivityResult here
                    // only passes to super.
                    if (status == 1) {
                        Intent intent = new Intent(getActivity(), PsRepairDetailActivity.class);
                        intent.putExtra("entity", entity);
                        intent.putExtra("type", statusType);
                        startActivityForResult(intent, 5);

                        return;

                    }

                    // currentRepair is set before the popup opens because the popup and
                    // determineContract both read it. A repair with no contracts opens nothing.
                    if (status == 2) {
                        currentRepair = entity;

                        //查看该单子对应的合同信息
                        if (entity.getContractVOS() != null && entity.getContractVOS().size() > 0) {
                            showContractPopup();
                        }

                    }

                }
            }
        });
        hisRecycler.setAdapter(historyAdapter);

    }

    /**
     * Looks up every form and history view in rootView and registers this fragment as their click
     * listener. It must run before any other setup method.
     */
    private void bindViews() {

        showPriceView=rootView.findViewById(ResourceIds.tv_show_price);
        priceLayout=rootView.findViewById(ResourceIds.ly_price);
        typePriceView=rootView.findViewById(ResourceIds.tv_type_price);
        serviceTypeView=rootView.findViewById(ResourceIds.tv_service_type);
        orderDateTimeView=rootView.findViewById(ResourceIds.tv_order_date_time);

        hisRecycler = rootView.findViewById(ResourceIds.rv_repair_his);
        applyScroll = rootView.findViewById(ResourceIds.sc_apply);

        houseNameEdit = rootView.findViewById(ResourceIds.house_name);
        villageLayout = rootView.findViewById(ResourceIds.choose_village);
        serviceTypeLayout = rootView.findViewById(ResourceIds.ly_service_type);
        describeEdit = rootView.findViewById(ResourceIds.et_describe);
        detailEdit = rootView.findViewById(ResourceIds.et_detail);
        callPsView = rootView.findViewById(ResourceIds.tv_call_ps);
        submitButton = rootView.findViewById(ResourceIds.btn_submit);
        contactPhoneEdit = rootView.findViewById(ResourceIds.tv_connect_phone);
        contactPersonEdit = rootView.findViewById(ResourceIds.tv_connect_person);

        typePriceView.setOnClickListener(this);
        orderDateTimeView.setOnClickListener(this);
        contactPhoneEdit.setOnClickListener(this);
        contactPersonEdit.setOnClickListener(this);
        callPsView.setOnClickListener(this);
        villageLayout.setOnClickListener(this);
        serviceTypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    /**
     * Confirms the chosen contract for currentRepair with status "1". The toast and history reload
     * happen only when the code is 200 and data is non-null; other replies show nothing.
     */
    private void determineContract(Contract entity) {
        Map<String, String> params = new HashMap<>();
        params.put("contractId", "" + entity.getId());
        params.put("repairId", "" + currentRepair.getId());
        params.put("status", "1");

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://service.example/intellmanagerV3.0/app/outletsReceipt/determine", params, new BaseServer.MyObserver<JBaseBean<Object>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(getActivity(), "确定合同失败！");
            }

            @Override
            public void onNext(JBaseBean<Object> bean) {
                AppUtils.dismissLoading();
                if (bean.getCode() == 200 && bean.getData() != null) {
                    AppUtils.showToast(getActivity(), "确定合同成功！");


                    loadRepairHistory();
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }


        });
    }


    /**
     * Uploads every Uri in imageList under the "apppm" path and rebuilds pictureIds from the
     * returned ids.
     */
    private void uploadImages() {
        Map<String, String> params = new HashMap<>();
        params.put("path", "apppm");

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().uploadFiles(getActivity(),imageList,"apppm", new BaseServer.MyObserver<JBaseBean<List<String>>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                pictureIds = null;
                AppUtils.showToast(getActivity(), "图片上传失败！");
            }

            @Override
            public void onNext(JBaseBean<List<String>> bean) {
                AppUtils.dismissLoading();
                // A non-200 or null reply leaves pictureIds as it was.
                if (bean != null && bean.getCode() == 200) {
                   pictureIds=null;
                   // Joins ids in reply order. Example: ["a1","b2","c3"] gives "a1" after the
                   // first pass, then "a1,b2", then "a1,b2,c3".
                   for(String s:bean.getData()){

                       if(pictureIds==null){
                           pictureIds=s;
                       }else{
                           pictureIds=pictureIds +","+s;
                       }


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
     * Only handles request code 2 with RESULT_OK, which is the image picker's result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==2){

            if(resultCode== Activity.RESULT_OK){
                List<Uri> mSelected = MatisseLauncher.obtainResult(data);

                Log.d("Matisse", "mSelected: " + imageList);

                // A new pick replaces all earlier images instead of adding to them; the whole set
                // is then uploaded again.
                imageList.clear();
                if (imageList == null || imageList.size() <= 0) {
                    imageList = new ArrayList<>();

                }

                // Keeps at most the first 10 Uris; the picker itself allows only 5.
                for (Uri uri : mSelected) {
                    if (imageList.size() < 10) {
                        imageList.add(uri);

                    }
                }

                imageAdapter.setImages(imageList);
                uploadImages();
            }
        }


    }






    /**
     * Reloads history when the "update_mine_page" action arrives, including the one submitRepair
     * sends.
     */
    private BroadcastReceiver updateRepairHistoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mine_page")) {
                //更新维修记录

                loadRepairHistory();
            }
        }
    };

    /**
     * Registers on the host activity, so onDestroy must unregister from the same activity.
     */
    public void registerUpdateReceiver() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_mine_page");
        getActivity().registerReceiver(updateRepairHistoryReceiver, intentFilter);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == ResourceIds.tv_call_ps) {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (propertyContact != null ? propertyContact : FirstPage.projectMessage)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (i == ResourceIds.btn_submit) {
            // Disabling comes first to block double submits; submitRepair and its callbacks turn
            // the button back on.
            submitButton.setEnabled(false);
            submitRepair();

        } else {
            // The popups are anchored at the bottom of the activity's ResourceIds.layout view.
            // They are null when paramsList had no entries.
            if (i == ResourceIds.choose_village) {
                if (villagePopup != null) {
                    villagePopup.showAtLocation((View) getActivity().findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            } else {
                if (i == ResourceIds.tv_type) {
                    if (typePopup != null) {
                        typePopup.showAtLocation((View) getActivity().findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    if (i == ResourceIds.ly_service_type) {
                        if (serviceTypePopup != null) {
                            serviceTypePopup.showAtLocation((View) getActivity().findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        // Shows history mode, loading it only when repairHisList is null or empty.
                        if (i == ResourceIds.iv_his) {
                            applyScroll.setVisibility(View.GONE);
                            hisRecycler.setVisibility(View.VISIBLE);
                            historyIcon.setVisibility(View.GONE);
                            titleNameView.setText("报修保养记录");

                            if (repairHisList == null || repairHisList.size() < 1) {
                                loadRepairHistory();
                            }

                        }else if (view.getId() == ResourceIds.tv_order_date_time) {
                            // A new picker is built on each tap, showing year through minute with
                            // no seconds. The chosen date replaces appointmentDate and is shown as
                            // "yyyy-MM-dd HH:mm".
                            timePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                                @Override
                                public void onTimeSelect(Date date, View v) {

                                    appointmentDate = date;

                                    orderDateTimeView.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));

                                }
                            }).setType(new boolean[]{true, true, true, true, true, false})
                                    .setLabel("年","月","日","时","分","秒")
                                    .build();
                            timePicker.show();

                        } else if (view.getId() == ResourceIds.tv_type_price) {
                            //显示报修类别
                            showPricePopup();

                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Call order matters: bindViews before everything, initRecyclerViews before any history
        // load, and initData before loads that read communityId.
        rootView = inflater.inflate(LayoutIds.v_fragment_second_repair, container, false);
        bindViews();
        initRecyclerViews();

        initData();

        // Resets serviceType to 0 and clears the address, which also resets any earlier state.
        initVillagePopup();
        loadRepairHistory();
         // Runs with the communityId from initData and serviceType 0, so the first price list is
         // the free-service one.
         loadPriceList();

        registerUpdateReceiver();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateRepairHistoryReceiver != null) {
            getActivity().unregisterReceiver(updateRepairHistoryReceiver);
        }
    }
}
