/*
 * Lists the signed-in user's repair records for the selected xqId and lets each row start a
 * payment, a cancellation, a detail screen or a contract choice. onCreate finds the views, then
 * sets up the adapter and the click routing, then fetches the first page of records. A successful
 * cancel or contract confirmation fetches again to refresh the rows. selectedRepair carries the
 * row tapped for contracts into the popup and then into the confirm request. The price popup is
 * built on first use and reused afterwards, with only its contract list replaced on each opening.
 */
package com.norrabex.fragment.wbfw;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.ContractAdapter;
import app.adapter4.RepairHistoryAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.PageBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.PsRepairDetailActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.WebActivity;
import com.norrabex.bean.Contract;
import com.norrabex.bean.RepairHisListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WbfwHisActivity extends BaseActivity {
    private TextView titleView;
    private ImageView historyIcon;
    RecyclerView recyclerView;

    private RepairHistoryAdapter adapter;
    /**
     * Handed to the adapter at creation; the rows themselves arrive later through setItems.
     */
    private List repairList;

    private PopupWindow pricePopup;
    private ContractAdapter priceAdapter;

    /**
     * Copied once from FirstPage.selectedXqId in initData and reused by every request and by the
     * payment intent, so later changes to that value are not seen while this activity lives.
     */
    private int xqId;
    /**
     * Set on every contract tap before the popup check, so it stays set even when that row has no
     * contracts.
     */
    private RepairHisListBean selectedRepair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wbfw_main_order_his);
        // Order matters: initData needs the recyclerView found by initView, and the response from
        // loadContracts needs the adapter that initData creates.
        initView();
        initData();
        loadContracts();
    }

    private void initView() {
        titleView = findViewById(ResourceIds.tv_title_name);
        historyIcon = findViewById(ResourceIds.iv_his);
        historyIcon.setVisibility(View.GONE);
        titleView.setText("\u7ef4\u4fdd\u670d\u52a1\u8bb0\u5f55");
        recyclerView = (RecyclerView) findViewById(ResourceIds.rv_repair_his);
    }

    private void initData() {
        xqId =  FirstPage.selectedXqId;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RepairHistoryAdapter(this, repairList, new RepairHistoryAdapter.OnRepairClickListener() {
            @Override
            public void onClickListener(RepairHisListBean repair, Integer type) {
                // Read once and passed to the detail screen as its "type" extra.
                int status = repair.getStatus();
                // type 0: pay or cancel, 1: details, 2: contracts
                if (type == 0) {
                    // Status 4 leads to payment, and any other status at type 0 asks to cancel.
                    // The total is cost plus mateCost, joined with add and sent as a string.
                    if (repair.getStatus() == 4) {
                        Intent intent = new Intent(WbfwHisActivity.this, PayActivity.class);
                        intent.putExtra("orderId",""+ repair.getId());
                        intent.putExtra("prefix",""+ repair.getPrefix());
                        intent.putExtra("totalAmount",""+ (repair.getCost().add(repair.getMateCost())));
                        intent.putExtra("xqId", ""+xqId);
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 100);

                    } else {
                        new ConfirmDialog(WbfwHisActivity.this, MipmapIds.emptydialog_bg, "\u60a8\u786e\u5b9a\u8981\u53d6\u6d88\u7533\u8bf7\uff1f", Gravity.CENTER,
                                new ResultCallback() {
                                    @Override
                                    public void onCall(int code, Object data) {
                                        // Only result code 0 from the dialog starts the
                                        // cancellation; any other code leaves the record alone.
                                        if (code == 0) {
                                            cancelRepair(repair);
                                        }
                                    }
                                }
                        ).show();
                    }
                } else if (type == 1) {
                    Intent intent = new Intent(WbfwHisActivity.this, PsRepairDetailActivity.class);
                    intent.putExtra("entity", repair);
                    intent.putExtra("type", status);
                    startActivityForResult(intent, 5);

                } else if (type == 2) {
                    selectedRepair = repair;
                    // The popup opens only for a record with at least one contract.
                    if(repair.getContractVOS()!= null && repair.getContractVOS().size() > 0){
                        showPricePopup();
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }



    /**
     * Posts form parameters with type and method fixed to "1", and does nothing when nobody is
     * logged in. A 200 reply shows the success toast and reloads the list; any other reply or an
     * error shows the failure toast.
     */
    private void cancelRepair(RepairHisListBean repair) {
        if (FirstPage.loginBean == null)
            return;
        Map<String, String> OrderReq = new HashMap<>();
        try {
            OrderReq.put("repairId", String.valueOf(repair.getId()));
            OrderReq.put("systemJyh", FirstPage.loginBean.getUsername());
            OrderReq.put("type", "1");
            OrderReq.put("method", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.showLoading(WbfwHisActivity.this);
        XutilsHttp.getInstance().postWithParams("https://www.maintenance.example/intellmanagerV3.0/app/repair/recall",
                OrderReq, new BaseServer.MyObserver<JBaseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                        AppUtils.showToast(WbfwHisActivity.this, "\u53d6\u6d88\u5931\u8d25\uff01\uff01\uff01");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean baseBean) {
                        AppUtils.dismissLoading();
                        if (baseBean != null && baseBean.getCode() == 200) {
                            AppUtils.showToast(WbfwHisActivity.this, "\u53d6\u6d88\u6210\u529f\uff01\uff01\uff01");
                            loadContracts();
                        } else {
                            AppUtils.showToast(WbfwHisActivity.this, "\u53d6\u6d88\u5931\u8d25\uff01\uff01\uff01");
                        }
                    }


                });
    }


    /**
     * Requests page 1 with a size of 20 of the user's repair records for xqId and replaces the
     * adapter's rows; no further pages are fetched here. It is skipped when there is no login or
     * the username is empty.
     */
    private void loadContracts() {
        if(FirstPage.loginBean != null && !TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            Map map = new HashMap();
            map.put("systemJyh", FirstPage.loginBean.getUsername());
            map.put("xqId", xqId+"");
            map.put("current", "1");
            map.put("size", "20");
            AppUtils.showLoading(this);
            XutilsHttp.getInstance().postWithParams("https://www.maintenance.example/intellmanagerV3.0/app/outletsReceipt/contractList", map, new BaseServer.MyObserver<JBaseBean<PageBean<List<RepairHisListBean>>>>() {
                @Override
                public void onError(Throwable e) {
                    AppUtils.dismissLoading();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public Boolean getCache() {
                    return null;
                }

                @Override
                public void onNext(JBaseBean<PageBean<List<RepairHisListBean>>> pageBean) {
                    AppUtils.dismissLoading();
                    // A code other than 200, or null data, leaves the current rows untouched. An
                    // error only hides the loading indicator.
                    if (pageBean.getCode() == 200) {
                        if (pageBean.getData() != null) {
                            adapter.setItems(pageBean.getData().getRecords());
                        }
                    }

                }
            });
        }
    }

    /**
     * Requires selectedRepair to be set. The first call creates the window and the ContractAdapter
     * around the freshly inflated view; later calls reuse both and only swap in the record's
     * contracts.
     */
    private void showPricePopup(){
        View pv = LayoutInflater.from(this).inflate(LayoutRes.popup_window_repair_price,null );

        if(pricePopup == null) {
            pricePopup = new PopupWindow(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pricePopup.setBackgroundDrawable(new BitmapDrawable());// 点击外面消失
            pricePopup.setOutsideTouchable(true);//点击外部消失
            pricePopup.setFocusable(true); //设置可以获取焦点
            RecyclerView priceList = pv.findViewById(ResourceIds.rv_price_list);
            priceList.setLayoutManager(new LinearLayoutManager(this));
            priceAdapter = new ContractAdapter(this, new ContractAdapter.OnContractClickListener() {
                @Override
                public void onClickListener(Contract data, Integer integer) {
                    // Click code 2 confirms the contract; any other code opens the contract's
                    // picture URL in WebActivity. The popup is dismissed in both cases.
                    if(integer == 2){
                        confirmContract(data);
                    }else{
                        Intent intent = new Intent(WbfwHisActivity.this, WebActivity.class);
                        intent.putExtra("url", data.getPicture());
                        startActivity(intent);
                    }
                    pricePopup.dismiss();

                }
            });
            priceList.setAdapter(priceAdapter);
            pricePopup.setContentView(pv);
        }
        if(selectedRepair.getContractVOS()!= null && selectedRepair.getContractVOS().size() > 0){
            priceAdapter.setContracts(selectedRepair.getContractVOS());
        }
        if(selectedRepair.getContractVOS() != null && selectedRepair.getContractVOS().size() > 0)
            pricePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Sends contractId, the repairId of selectedRepair and status "1", all as strings, in a JSON
     * body. The toast and reload happen only when the code is 200 and data is non-null; a 200 with
     * null data just hides the loading indicator.
     */
    private void confirmContract(Contract contract){
        JSONObject param = new JSONObject();
        try {
            param.put("contractId",""+contract.getId());
            param.put("repairId",""+ selectedRepair.getId());
            param.put("status","1");
        } catch (JSONException e) {
            // As elsewhere, put with these literal keys and string values does not fail in
            // practice.
            throw new RuntimeException(e);
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance()
                .postJsonBody("https://www.maintenance.example/intellmanagerV3.0/app/outletsReceipt/determine",
                        param.toString(),
                        new BaseServer.MyObserver<JBaseBean<Object>>() {

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean<Object> responseBase) {
                        AppUtils.dismissLoading();
                        if(responseBase.getCode() == 200){
                            if(responseBase.getData() != null) {
                                AppUtils.showToast(WbfwHisActivity.this, "\u786e\u5b9a\u5408\u540c\u6210\u529f\uff01");
                                loadContracts();
                            }
                        }
                    }
                });
    }
}
