/*
 * Shows three lists behind a horizontal tab strip: repair orders, online applications and facility
 * applications. Each list has its own RecyclerView. Tapping a tab fetches that list from the
 * backend and leaves only its RecyclerView visible; onCreate also loads the repair list once. Row
 * actions come back from each adapter and do one of three things: open another screen (payment,
 * repair detail, web page), ask for confirmation before sending a cancel request, or open a bottom
 * popup of quotes for the chosen repair. Cancel and confirm requests reload their list on success.
 * The user, community and phone come from static fields on FirstPage, and most calls return early
 * when FirstPage.loginBean is null.
 */
package com.norrabex;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter3.ServiceHeadAdapter;
import app.adapter4.ContractAdapter;
import app.adapter4.RepairHistoryAdapter;
import app.adapter5.FacilityApplyAdapter;
import app.adapter5.PropertyApplyAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.service.bean.PageBean;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.PsRepairDetailActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyOnlineApplyRecordBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.WebActivity;
import com.norrabex.bean.Contract;
import com.norrabex.bean.FacilityApplyHisBean;
import com.norrabex.bean.RepairHisListBean;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAndOrderActivity extends BaseActivity {

    private RecyclerView tabRecycler;
    private LinearLayout backLayout;
    private TextView titleView;
    private RecyclerView serviceRecycler;
    private RecyclerView applyRecycler;
    /**
     * Backing list handed to RepairHistoryAdapter at construction; later refreshes go through
     * serviceAdapter.setItems instead of this field.
     */
    private List repairList = new ArrayList();
    private RepairHistoryAdapter serviceAdapter;
    private PopupWindow popupWindow;
    private ContractAdapter contractAdapter;
    /**
     * Repair row whose quote control was tapped last; showPricePopup and confirmContract both read
     * it, so it must be set before either runs.
     */
    private RepairHisListBean repairBean;
    private List contracts = new ArrayList();
    private PropertyApplyAdapter applyAdapter;
    /**
     * Replaced by a new list on every successful loadApplyList and then passed to the adapter.
     */
    private List applyList = new ArrayList();
    private RecyclerView deviceApplyRecycler;
    private FacilityApplyAdapter deviceApplyAdapter;
    private List deviceApplyList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_activity_service_order);
        initView();
        // initView must come first, because refreshRepairList's callback writes into
        // serviceAdapter, which initView creates.
        initData();
    }

    private void initData() {
        refreshRepairList();
    }

    private void initView() {

        tabRecycler=findViewById(ResourceIds.ry_service_main_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);

        // Label order fixes the positions 0, 1 and 2 that the tab listener below switches on.
        List items = new ArrayList();
        items.add("维保");
        items.add("事务");
        items.add("设施");
        ServiceHeadAdapter serviceMainItemAdpter = new ServiceHeadAdapter(this, items, new ServiceHeadAdapter.OnServiceHeadSelectListener() {
            @Override
            public void onClickListener(String item, Integer pos) {
                // Each branch starts the fetch for its tab and hides the other two lists. The
                // three RecyclerView fields are assigned further down in initView, so this
                // listener relies on running only after initView has returned.
                if(pos==0){//维保
                    refreshRepairList();
                    serviceRecycler.setVisibility(View.VISIBLE);
                    applyRecycler.setVisibility(View.GONE);
                    deviceApplyRecycler.setVisibility(View.GONE);
                }else if(pos==1){ //事务
                    loadApplyList();
                    serviceRecycler.setVisibility(View.GONE);
                    applyRecycler.setVisibility(View.VISIBLE);
                    deviceApplyRecycler.setVisibility(View.GONE);
                }else if(pos==2){//设施
                    loadDeviceList();
                    serviceRecycler.setVisibility(View.GONE);
                    applyRecycler.setVisibility(View.GONE);
                    deviceApplyRecycler.setVisibility(View.VISIBLE);
                }

            }
        });

        tabRecycler.setLayoutManager(linearLayoutManager);
        tabRecycler.setAdapter(serviceMainItemAdpter);



        serviceRecycler = (RecyclerView) findViewById(ResourceIds.rv_service);
        LinearLayoutManager photoManager = new LinearLayoutManager(this);
        serviceRecycler.setLayoutManager(photoManager);
        serviceAdapter = new RepairHistoryAdapter(this, repairList, new RepairHistoryAdapter.OnRepairClickListener() {
            @Override
            public void onClickListener(RepairHisListBean item, Integer pos) {

                // Status is kept to forward to the detail screen in the pos == 1 branch.
                int type = item.getStatus();
                // pos says which control on the row was tapped: 0 pays or cancels, 1 opens the
                // detail screen, 2 shows the quotes.
                if(pos == 0){
                    //取消
                    if(item.getStatus() == 4) //待付款，去支付
                    {
                        // The amount is sent as the decimal sum of cost and material cost, for
                        // example 12.50 + 3.00 gives "15.50"; request code 100 marks this result.
                        Intent intent=new Intent(ServiceAndOrderActivity.this, PayActivity.class);
                        intent.putExtra("orderId",""+item.getId());
                        intent.putExtra("prefix",""+item.getPrefix());
                        BigDecimal totalCost=item.getCost().add(item.getMateCost());
                        int totalAmount=totalCost.multiply(new BigDecimal(100)).intValue();

                        intent.putExtra("totalAmount",""+item.getCost().add(item.getMateCost()));
                        intent.putExtra("xqId",""+FirstPage.selectedXqId);
                        intent.putExtra("type",0);
                        ServiceAndOrderActivity.this.startActivityForResult(intent,100);
                    }
                    else {
                        // Only callback code 0 goes on to cancelRepair; any other code leaves the
                        // order untouched.
                        new ConfirmDialog(ServiceAndOrderActivity.this, MipmapIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER, new ResultCallback() {
                            @Override
                            public void onCall(int i, Object object) {
                                if (i == 0) {
                                    cancelRepair(item);
                                }
                            }
                        }).show();
                    }
                }else if(pos == 1){
                    //进入订单详情
                    Intent intent=new Intent(ServiceAndOrderActivity.this, PsRepairDetailActivity.class);
                    // The whole bean goes in as an extra, so RepairHisListBean must stay
                    // Serializable or Parcelable for this call to compile.
                    intent.putExtra("entity",item);
                    intent.putExtra("type",type);
                    startActivityForResult(intent,5);
                }else if(pos == 2){
                    //查看报价
                    repairBean = item;
                    if(item.getContractVOS() == null || item.getContractVOS() .size() <= 0) return;
                    showPricePopup();
                }
            }
        });
        serviceRecycler.setAdapter(serviceAdapter);


        applyRecycler = (RecyclerView) findViewById(ResourceIds.rv_apply);
        LinearLayoutManager applyManager = new LinearLayoutManager(this);
        applyRecycler.setLayoutManager(applyManager);
        applyAdapter = new PropertyApplyAdapter(this, applyList, new PropertyApplyAdapter.OnPropertyApplyClickListener() {
            @Override
            public void onCandleClick(PropertyOnlineApplyRecordBean item, Integer pos) {
                // Uses the same confirmation rule as repairs: only code 0 sends the cancel
                // request.
                new ConfirmDialog(context, MipmapIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int i, Object object) {
                        if (i == 0) {
                            cancelApply(item);
                        }
                    }
                }).show();
            }

            @Override
            public void onClickListener(PropertyOnlineApplyRecordBean item, Integer pos) {

            }
        });
        applyRecycler.setAdapter(applyAdapter);


        deviceApplyRecycler = (RecyclerView) findViewById(ResourceIds.rv_apply_dev);
        LinearLayoutManager applyDevManager = new LinearLayoutManager(this);
        deviceApplyRecycler.setLayoutManager(applyDevManager);
        deviceApplyAdapter = new FacilityApplyAdapter(this, deviceApplyList, new FacilityApplyAdapter.OnApplyClickListener() {
            @Override
            public void onCandleClick(FacilityApplyHisBean item, Integer pos) {
                // Only code 0 from the dialog cancels the facility application.
                new ConfirmDialog(context, MipmapIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int i, Object object) {
                        if (i == 0) {
                            cancelDeviceApply(item);
                        }
                    }
                }).show();
            }

            @Override
            public void onClickListener(FacilityApplyHisBean item, Integer pos) {

            }
        });
        deviceApplyRecycler.setAdapter(deviceApplyAdapter);


        backLayout = findViewById(ResourceIds.ly_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView = findViewById(ResourceIds.tv_title_name);
        titleView.setText("服务订单");
        // The history icon in the shared title bar is hidden on this screen.
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);

    }

    /**
     * Sends the one application id inside a JSON array under "ids", for example {"ids":[42]}. A
     * 200 code shows a toast and reloads the facility list; any other code toasts the server's
     * message.
     */
    private void cancelDeviceApply(FacilityApplyHisBean item) {

        if(FirstPage.loginBean == null) return;
        List idsList = new ArrayList();
        idsList.add(item.getId());

        // The loading indicator goes on the application context and is dismissed in both onNext
        // and onError.
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject reqParams = new JSONObject();
        try {

            reqParams.put("ids",new JSONArray(idsList));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://www.backend.example/intellmanagerV3.0/app/room/info/cancelInfo",reqParams.toString(),new BaseServer.MyObserver<JBaseBean<PageBean<List<FacilityApplyHisBean>>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onNext(JBaseBean<PageBean<List<FacilityApplyHisBean>>> data) {
                AppUtils.dismissLoading();

                if(data!=null && data.getCode()==200) {
                    try {
                        AppUtils.showToast(UbiApplication.getAppContext(), "取消成功！");
                        loadDeviceList();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    AppUtils.showToast(UbiApplication.getAppContext(), data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }
        });

    }

    /**
     * Sends the id and record type as strings through UbiHttpPosts. Callback code 0 reloads the
     * application list; any other code shows a failure toast.
     */
    private void cancelApply(PropertyOnlineApplyRecordBean item) {
        if(FirstPage.loginBean == null) return;
        String id = String.valueOf(item.getId());
        String type = String.valueOf(item.getRecordType());
        AppUtils.showLoading(this);
        UbiHttpPosts.getInstance().cancelOnlineRecord(ServiceAndOrderActivity.this,id,type, new ResultCallback() {
            @Override
            public void onCall(int i, Object object) {
                AppUtils.dismissLoading();
                if(i == 0){
                    loadApplyList();
                }else {
                    AppUtils.showToast(ServiceAndOrderActivity.this,"取消申请失败！！！");
                }
            }
        });
    }

    /**
     * Posts form parameters naming the repair and the current user, with type and method fixed at
     * "1". A 200 code reloads the repair list; a non-200 code or a transport error shows a failure
     * toast.
     */
    private void cancelRepair(RepairHisListBean item) {
        if(FirstPage.loginBean == null) return;
        Map map = new HashMap<>();
        try {
            map.put("repairId", String.valueOf(item.getId()));
            map.put("systemJyh", FirstPage.loginBean.getUsername());
            map.put("type", "1");
            map.put("method", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading indicator is dismissed on every path, success or error.
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithParams("https://www.backend.example/intellmanagerV3.0/app/repair/recall", map, new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onNext(JBaseBean data) {
                AppUtils.dismissLoading();
                if(data != null && data.getCode() == 200){
                    AppUtils.showToast(ServiceAndOrderActivity.this,"取消成功！！！");
                    refreshRepairList();
                }
                else{
                    AppUtils.showToast(ServiceAndOrderActivity.this,"取消失败！！！");
                }
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(ServiceAndOrderActivity.this,"取消失败！！！");

            }
        });
    }

    /**
     * Requests the first page of up to 20 repair orders for the logged-in user and
     * FirstPage.selectedXqId, and skips the call when the user name is empty. A 200 code with data
     * replaces the adapter's items; any other result only hides the loading indicator, so the old
     * rows stay.
     */
    private void refreshRepairList() {
        if(FirstPage.loginBean == null || TextUtils.isEmpty(FirstPage.loginBean.getUsername())) return;
        Map map = new HashMap<>();
        map.put("systemJyh", FirstPage.loginBean.getUsername());
        // Concatenating with "" turns the community id into a string, as the map values need.
        map.put("xqId", FirstPage.selectedXqId + "");
        map.put("current", 1 + "");
        map.put("size", 20 + "");
        AppUtils.showLoading(UbiApplication.getAppContext());

        XutilsHttp.getInstance().postWithParams("https://www.backend.example/intellmanagerV3.0/app/outletsReceipt/contractList", map, new BaseServer.MyObserver<JBaseBean<PageBean<List<RepairHisListBean>>>>() {

            @Override
            public void onComplete() {
            }


            @Override
            public Boolean getCache() {
                return null;
            }


            @Override
            public void onNext(JBaseBean<PageBean<List<RepairHisListBean>>> data) {
                AppUtils.dismissLoading();
                if (data.getCode() == 200) {
                    if(data.getData()!=null){
                        serviceAdapter.setItems(data.getData().getRecords());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }
        });

    }

    /**
     * Builds a new full-width popup on each call and fills it with repairBean's quotes. It shows
     * at the bottom of the window. Focusable plus outside-touchable, together with the background
     * drawable, lets a tap outside the popup or the back key close it.
     */
    private void showPricePopup() {

        View pricePopUp = LayoutInflater.from(this).inflate(LayoutRes.popup_window_repair_price, null);
        popupWindow = new PopupWindow(pricePopUp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        RecyclerView priceRecycler = pricePopUp.findViewById(ResourceIds.rv_price_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        priceRecycler.setLayoutManager(manager);
        contractAdapter = new ContractAdapter(this, new ContractAdapter.OnContractClickListener() {
            @Override
            public void onClickListener(Contract item, Integer pos) {

                // Position 2 confirms the quote; any other position opens the quote's picture
                // address in WebActivity. The popup is dismissed after either action.
                if (pos == 2) {
                    //确认报价
                    confirmContract(item);
                } else {
                    Intent intent = new Intent(ServiceAndOrderActivity.this, WebActivity.class);
                    intent.putExtra("url", item.getPicture());
                    startActivity(intent);
                }
                popupWindow.dismiss();

            }
        });
        priceRecycler.setAdapter(contractAdapter);

        // Repeats the caller's non-empty check, so the adapter stays empty if this is reached
        // another way.
        if (repairBean.getContractVOS() != null && repairBean.getContractVOS().size() > 0) {
            contractAdapter.setContracts(repairBean.getContractVOS());
        }
        popupWindow.setContentView(pricePopUp);
        popupWindow.showAtLocation(pricePopUp, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Posts a JSON body pairing the chosen contract with repairBean's id, for example
     * {"contractId":"7","repairId":"42","status":"1"}. The repair list is reloaded only when the
     * code is 200 and data is non-null.
     */
    private void confirmContract(Contract contract) {

        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("contractId", contract.getId() + "");
            reqParams.put("repairId", repairBean.getId() + "");
            reqParams.put("status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("https://www.backend.example/intellmanagerV3.0/app/outletsReceipt/determine",reqParams.toString() , new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<Object> data) {
                AppUtils.dismissLoading();
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        AppUtils.showToast(ServiceAndOrderActivity.this, "确定合同成功！");
                        refreshRepairList();
                    }

                }

            }


        });
    }

    /**
     * Uses the async-http client with form parameters and parses the body twice: once through Gson
     * to read the code, once as a JSONObject to walk data.records. A non-200 code leaves the list
     * unchanged. A null bean falls into the parsing branch. Any exception, such as a missing data
     * or records key, is swallowed. This fetch shows no loading indicator and ignores failures.
     */
    private void loadApplyList(){
        if(FirstPage.loginBean == null) return;
        RequestParams params = new RequestParams();
        params.put("systemJyh",FirstPage.loginBean.getUsername());
        params.put("xqId",""+FirstPage.selectedXqId);
        HttpHelper.postWithParams("https://www.backend.example/intellmanagerV3.0/app/online/getOnlineRecord", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String body = new String(bytes,"UTF-8");
                    JSONObject jsonObject = new JSONObject(body);
                    Gson gson = new Gson();
                    JBaseBean recordBean =gson.fromJson(body,new TypeToken<JBaseBean>(){}.getType());
                    if(recordBean!= null && recordBean.getCode() != 200){

                    }else{
                        JSONArray data = jsonObject.getJSONObject("data").getJSONArray("records");
                        List records = new ArrayList();
                        // Each record is turned back into JSON text and converted by Gson into a
                        // PropertyOnlineApplyRecordBean.
                        for(int j=0;j< data.length();j++){
                            PropertyOnlineApplyRecordBean propertyOnlineApplyRecordBean =  new PropertyOnlineApplyRecordBean();
                            JSONObject temp = data.getJSONObject(j);
                            records.add((PropertyOnlineApplyRecordBean) gson.fromJson(temp.toString(),new TypeToken<PropertyOnlineApplyRecordBean>(){}.getType()));
                        }
                        applyList = records;
                        applyAdapter.setData(applyList);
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
     * Posts JSON with FirstPage.selectedXqId, FirstPage.ownerPhone and page 1 of size 50. It is
     * keyed by phone, not by the login user name. A 200 code with data replaces the adapter rows;
     * every other outcome only dismisses the loading indicator.
     */
    private void loadDeviceList(){
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("xqId", FirstPage.selectedXqId);
            reqParams.put("phone", FirstPage.ownerPhone);
            reqParams.put("size",50);
            reqParams.put("current",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://www.backend.example/intellmanagerV3.0/app/room/info/myTimedInfoList",reqParams.toString(),new BaseServer.MyObserver<JBaseBean<PageBean<List<FacilityApplyHisBean>>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onNext(JBaseBean<PageBean<List<FacilityApplyHisBean>>> data) {
                AppUtils.dismissLoading();

                if(data!=null && data.getCode()==200) {
                    try {
                        if(data.getData()!=null){
                            deviceApplyAdapter.setData(data.getData().getRecords());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }
        });

    }
}
