/*
 * Runs a utility top-up screen for one of the user's houses. The house list comes from
 * FirstPage.paramsList, and the chosen entry sets xqId and houseId. requestCards uses these to
 * load a two-column grid of card options, and loadBalance uses them to load water and electricity
 * balances. Tapping a card stores it in selectedBean; the top-up button then asks the server for
 * an order number and opens PayActivity with the amount. A pay_success broadcast with status succ
 * reloads cards and balances, and its receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.talletor.fzjy.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.ResultCommonBean;
import com.talletor.fzjy.app.entity.TopUpBean;
import com.talletor.fzjy.app.entity.TopUpHisResultBean;
import com.talletor.fzjy.app.entity.TopUpOrderBean;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.adapter2.TopUpAdapter;
import hdl.adapter.ItemOffsetDecoration;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TopUpActivity extends BaseActivity implements View.OnClickListener {
    private TextView houseNameView;
    private RecyclerView recyclerView;
    private TopUpAdapter topUpAdapter;
    /**
     * Set by a grid tap and cleared whenever requestCards replaces the list. onClick refuses to
     * order while it is null, and requestPayOrder reads it for both the card id and the amount.
     */
    private TopUpBean selectedBean = null;
    /**
     * Stays null when paramsList is null or empty, in which case tapping the house name does
     * nothing.
     */
    private VillagePopupWindow popupWindow;
    /**
     * Both ids stay 0 until initHouseSelector or a popup pick sets them; every request reads their
     * values at call time.
     */
    private int xqId;
    private int houseId;
    private TextView topUpView;
    private TextView waterAmountView, electricAmountView;
    private TextView waterPlanView, electricPlanView;
    /**
     * Reacts only to pay_success. A status of succ refreshes both cards and balances, and any
     * other status is ignored.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay_success")) {
                if (intent.getStringExtra("status").equals("succ")) {
                    requestCards();
                    loadBalance();
                }
            }
        }
    };

    /**
     * Posts to a URL ending in the current xqId, so switching house changes the card list.
     */
    private void requestCards() {
        Map<String, String> params = new HashMap<>();
        AppUtils.showLoading(this);
        RequestParams requestParams = new RequestParams("https://api.service.example/intellmanagerV3.0/app/energy/refill/card/" + xqId);
        requestParams.addHeader("Content-Type", "application/json;charset=UTF-8");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gs = new Gson();
                // Gson needs the anonymous TypeToken subclass to keep the generic List<TopUpBean>
                // type that erasure would otherwise drop.
                ResultCommonBean<List<TopUpBean>> resultBean = gs.fromJson(result, new com.google.gson.reflect.TypeToken<ResultCommonBean<List<TopUpBean>>>() {}.getType());
                // Only code 200 replaces the list; any other reply leaves the old list and the
                // current selection in place.
                if (resultBean != null && resultBean.getCode() == 200) {
                    List<TopUpBean> list = resultBean.getData();
                    // The list is replaced, so the previous selection is cleared.
                    selectedBean = null;
                    topUpAdapter.setData(list);
                }
                // Hidden whether or not the reply had code 200.
                AppUtils.dismissLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Gson gs = new Gson();
                AppUtils.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Gson gs = new Gson();
            }

            @Override
            public void onFinished() {
                Gson gs = new Gson();
            }
        });
    }

    /**
     * Sends creator, houseId and xqId as a JSON body. A JSONException while filling it is only
     * printed, and the body is sent with whatever was added.
     */
    private void loadBalance() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("creator",
                    FirstPage.loginBean.getUsername());
            jsonObject.put("houseId", houseId);
            jsonObject.put("xqId", xqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("https://api.service.example/intellmanagerV3.0/app/energy/refill/card/log", jsonObject.toString(),
                new BaseServer.MyObserver<ResultCommonBean<TopUpHisResultBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(ResultCommonBean<TopUpHisResultBean> resultBean) {
                        if (resultBean != null && resultBean.getCode() == 200) {
                            // Each amount is formatted with "#0.00": 3.5 shows as "3.50" and 0.456
                            // as "0.46", and the 0 before the point keeps a leading zero. The plan
                            // labels wrap the withheld amounts the same way.
                            waterAmountView.setText(new DecimalFormat("#0.00").format(resultBean.getData().getWaterAmount()) + "元");
                            electricAmountView.setText(new DecimalFormat("#0.00").format(resultBean.getData().getElectricAmount()) + "元");
                            waterPlanView.setText("水费(预扣" + new DecimalFormat("#0.00").format(resultBean.getData().getWaterWithholdAmount()) + "元)");
                            electricPlanView.setText("电费(预扣" + new DecimalFormat("#0.00").format(resultBean.getData().getElectricWithholdAmount()) + "元)");
                        }
                        AppUtils.dismissLoading();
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
     * Precondition: selectedBean is non-null, which onClick checks before calling. The order is
     * opened only when the reply has code 200 and status "y", and the reply's info is then passed
     * on as the order id.
     */
    private void requestPayOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("refillCardId", selectedBean.getId());
            jsonObject.put("houseId", houseId);
            jsonObject.put("xqId", xqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.showLoading(TopUpActivity.this);
        XutilsHttp.getInstance()
                .postJsonBody("https://api.service.example/intellmanagerV3.0/app/refillCard/getOrderNo", jsonObject.toString(),
                        new BaseServer.MyObserver<TopUpOrderBean>() {
                            @Override
                            public void onError(Throwable e) {
                                AppUtils.dismissLoading();
                            }

                            @Override
                            public void onNext(TopUpOrderBean orderBean) {
                                if (orderBean != null && orderBean.getCode() == 200) {
                                    if(orderBean.getStatus().equals("y")) {
                                        // The amount sent is the selected card's actualAmount in
                                        // "#0.00" form, so 50 becomes "50.00", with xqId as a
                                        // string and type 0. The result comes back under request
                                        // code 100, the same code the history screen uses.
                                        Intent intent = new Intent(TopUpActivity.this, PayActivity.class);
                                        intent.putExtra("orderId", orderBean.getInfo());
                                        intent.putExtra("totalAmount", "" + new DecimalFormat("#0.00").format(selectedBean.getActualAmount()));
                                        intent.putExtra("xqId", "" + xqId);
                                        intent.putExtra("type", 0);
                                        startActivityForResult(intent, 100);
                                    }else{
                                        ToastUtil.show(TopUpActivity.this, orderBean.getInfo());
                                    }

                                }else if (orderBean != null) {
                                    ToastUtil.show(TopUpActivity.this, orderBean.getInfo());
                                }
                                AppUtils.dismissLoading();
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
     * A null or empty paramsList returns before anything is set, leaving both ids at 0 and no
     * popup. Otherwise the first entry becomes the default house.
     */
    private void initHouseSelector() {
        if (FirstPage.paramsList == null || FirstPage.paramsList.size() <= 0) {
            return;
        }
        // Labels join the two names with a dash, so an xqname of "A" and a housename of "3" give
        // "A-3".
        houseNameView.setText(FirstPage.paramsList.get(0).getXqname() + "-" + FirstPage.paramsList.get(0).getHousename());
        xqId = FirstPage.paramsList.get(0).getXqid();
        houseId = FirstPage.paramsList.get(0).getHouseid();
        // The popup rows are built in paramsList order, so a clicked position indexes paramsList
        // directly.
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < FirstPage.paramsList.size(); i++) {
            Map<String, String> item = new HashMap<>();
            item.put("name", FirstPage.paramsList.get(i).getXqname() + "-" + FirstPage.paramsList.get(i).getHousename());
            data.add(item);
        }
        popupWindow = new VillagePopupWindow(this,
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Picking a house updates both ids first, because the two reloads below
                        // read them. The popup is closed only if it is still showing.
                        String name = FirstPage.paramsList.get(position).getXqname() + "-" + FirstPage.paramsList.get(position).getHousename();
                        houseNameView.setText(name);
                        xqId = FirstPage.paramsList.get(position).getXqid();
                        houseId = FirstPage.paramsList.get(position).getHouseid();
                        requestCards();
                        loadBalance();
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }


                }, data, false);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before initHouseSelector, which writes to houseNameView. Both loads
        // follow, so they use the default house's ids, and the receiver is registered last.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tenement_topup);
        initHeader();
        initView();
        initHouseSelector();
        requestCards();
        loadBalance();
        registerPayReceiver();
    }

    /**
     * The right header text opens the transaction history under request code 100.
     */
    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("充值");
        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        headRightext.setText("交易记录");

        headRightext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(TopUpActivity.this, TopBalanceActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Caches the views that the loads and callbacks write to. A card tap in the two-column grid
     * only records the choice; ordering waits for the top-up button.
     */
    private void initView() {
        houseNameView = (TextView) findViewById(ResourceIds.house_name);
        houseNameView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(ResourceIds.rv_top_up);
        topUpView = (TextView) findViewById(ResourceIds.tv_top_up);
        waterAmountView = (TextView) findViewById(ResourceIds.tv_water);
        electricAmountView = (TextView) findViewById(ResourceIds.tv_ele);
        waterPlanView = (TextView) findViewById(ResourceIds.tv_water_plan);
        electricPlanView = (TextView) findViewById(ResourceIds.tv_ele_plan);
        int space = getResources().getDimensionPixelOffset(DimenRes.draw_margin);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(space, false, 2));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        topUpAdapter = new TopUpAdapter(TopUpActivity.this, new TopUpAdapter.OnTopUpClickListener() {
            @Override
            public void onItemClick(TopUpBean bean) {
                selectedBean = bean;
            }

        });
        recyclerView.setAdapter(topUpAdapter);

        topUpView.setOnClickListener(this);
    }

    /**
     * Called once from onCreate and undone in onDestroy, which unregisters this same receiver
     * instance.
     */
    public void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_success");
        registerReceiver(payResultReceiver, intentFilter);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The popup opens anchored at the bottom centre of the ly_top_up view.
        if (viewId == ResourceIds.house_name) {
            if (popupWindow != null) {
                popupWindow.showAtLocation((View) findViewById(ResourceIds.ly_top_up),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (viewId == ResourceIds.tv_top_up) {
            // Ordering needs a selected card; without one, only a toast is shown.
            if (selectedBean != null) {
                AppUtils.showLoading(TopUpActivity.this);
                requestPayOrder();
            }else{
                ToastUtil.show(this, "请选择充值项!");
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }
}
