/*
 * Payment screen that takes an order from its launching Intent, lets the user pick WeChat or
 * Alipay, and finishes with RESULT_OK once payment succeeds. initData fills the order state from a
 * serialized application map, an ICBC order fetched from the server (type 1), a single order (type
 * 0) or a list of combined bills (type 2). Tapping 支付 disables the button and routes to
 * submitPayOrder for WeChat or payAliOrApply for Alipay, and the failure paths turn it back on.
 * Alipay results come back from a worker thread as handler messages, and WeChat results arrive as
 * a pay_success broadcast. Both success paths end in finishWithResult.
 */
package com.talletor.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PayResultCommon;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.miretor.bean.BillDetail;

import app.R;
import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.talletor.fzjy.app.entity.SelectPayResultBean;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping this row only shows a not-supported toast; the Alipay checkbox is the control that
     * selects Alipay.
     */
    LinearLayout aliLayout;
    private TextView payButton;
    /**
     * Application parameters from the map extra. Alipay posts them to the apply endpoint only when
     * no order id and amount are set, and applyOnline adds payType to this same map.
     */
    private Map applyParams;
    private CheckBox wxCheckBox;
    private CheckBox aliCheckBox;
    /**
     * Set from the Intent for type 0 or from the ICBC reply for type 1. It stays null on the map
     * and type 2 paths, which keeps Alipay from calling submitAlipayOrder.
     */
    private String orderId = null;
    /**
     * Order number returned by the order_no request and passed on to the WeChat mini program.
     */
    private String orderNo = null;
    /**
     * Amount kept as the string received; it is sent to the servers and shown after a ￥ sign but
     * never parsed.
     */
    private String totalAmount = null;
    private String prefix = null;
    private String xqId = null;
    /**
     * Filled only for type 2, with BillDetail items from the Intent.
     */
    private List orderList = new ArrayList<>();
    /**
     * Order lines for the WeChat order body: one entry for type 0, one per bill for type 2, and
     * none on the map and type 1 paths.
     */
    private List payOrders = new ArrayList<>();
    /**
     * Message codes for handler. They are constant fields so that they can serve as switch case
     * labels.
     */
    private final int successWhat = 0;
    private final int failWhat = 1;
    /**
     * miniProgramLaunched is set when the mini program is opened, and paySuccess is set when a
     * pay_success broadcast arrives.
     */
    private Boolean miniProgramLaunched = false, paySuccess = false;
    private TextView orderDetailView;
    private TextView orderMoneyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // initView must run first, because initData writes into orderDetailView and
        // orderMoneyView.
        initView();
        initData();
        // Registered for the life of the activity and unregistered in onDestroy.
        registerPayReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }

    /**
     * Has no members; it appears only as the constructor parameter and field type of
     * PayResultObserver.
     */
    abstract class ReceiveThread extends Thread {
    }

    /**
     * Asks the server for an Alipay order string for the current orderId and amount, then hands it
     * to runAlipay. A non-200 code, null data, a parse error or a network failure dismisses the
     * loading dialog and re-enables the pay button. On success the button stays disabled until the
     * handler reports the Alipay result.
     */
    private void submitAlipayOrder() {
        Map<String, String> params = new HashMap<String, String>();
        // systemJyh is the logged-in username, so FirstPage.loginBean must already be set or this
        // line throws on the main thread.
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("orderId", orderId);
        params.put("totalAmount", totalAmount);
        AppUtils.showLoading(PayActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.payserver.example/intellmanagerV3.0/app/front/aliPay", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = null;
                try {
                    // The reply is decoded as UTF-8, and the loading dialog is dismissed before
                    // parsing so every branch below leaves it closed.
                    resultString = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // data as a String.
                    Type type = new TypeToken<JBaseBean<String>>() {
                    }.getType();
                    JBaseBean<String> resultBase = gson.fromJson(resultString, type);
                    if (resultBase != null && resultBase.getCode() == 200) {
                        if (resultBase.getData() != null) {
                            runAlipay(resultBase.getData().toString());
                        } else {
                            payButton.setEnabled(true);
                            AppUtils.showToast(PayActivity.this, "数据错误！！！");
                        }
                    } else {
                        payButton.setEnabled(true);
                        AppUtils.showToast(PayActivity.this, "数据错误！！！");
                    }
                } catch (Exception e) {
                    payButton.setEnabled(true);
                    AppUtils.dismissLoading();
                    AppUtils.showToast(PayActivity.this, "数据错误！！！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                payButton.setEnabled(true);
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the outcome
     * goes back to the main thread as an empty message to handler.
     */
    private void runAlipay(final String finalCastString) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(finalCastString, true);
                PayResult pay_result = new PayResult(result);
                pay_result.parse();
                String resultStatus = pay_result.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    handler.sendEmptyMessage(successWhat);
                } else {
                    // Any other status, including a null one, since TextUtils.equals accepts null,
                    // is reported as a failure.
                    handler.sendEmptyMessage(failWhat);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case successWhat:
                    finishWithResult();
                    break;
                case failWhat:
                    // A failure leaves the activity open and turns the pay button back on for
                    // another try.
                    ToastUtil.show(UbiApplication.getAppContext(), "支付失败!!!");
                    payButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets RESULT_OK and broadcasts update_mine_page before finishing. The header back button also
     * calls this method, so leaving that way also reports RESULT_OK.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        Intent intent = new Intent();
        intent.setAction("update_mine_page");
        sendBroadcast(intent);
        finish();
    }

    private void payAliOrApply() {
        // orderId and totalAmount are set by type 0 or by the ICBC fetch. The application map is
        // used only when they are absent. If neither is present (combined bills, type 2), nothing
        // is sent: the user is told and 支付 can be tapped again, for example with WeChat.
        if (orderId != null && totalAmount != null) {
            submitAlipayOrder();
        } else if (applyParams != null && applyParams.size() > 0) {
            applyOnline();
        } else {
            payButton.setEnabled(true);
            Toast.makeText(getApplicationContext(), "暂不支持该选项", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Type 1 path: posts the bill number and amount from the Intent, then replaces orderId,
     * totalAmount and xqId with the server's values, so a later Alipay payment uses the returned
     * order number. The pay button is not disabled during this request, and a 200 reply with null
     * data changes nothing and shows no message.
     */
    private void requestIcbcOrder(String orderNo, String totalAmount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("orderId", orderNo);
        params.put("totalAmount", totalAmount);
        AppUtils.showLoading(PayActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.payserver.example/intellmanagerV3.0/app/front/icbc", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = null;
                try {
                    resultString = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<PayResultCommon>>() {
                    }.getType();
                    JBaseBean<PayResultCommon> resultBase = gson.fromJson(resultString, type);
                    if (resultBase != null && resultBase.getCode() == 200) {
                        if (resultBase.getData() != null) {
                            PayResultCommon payResultCommon = resultBase.getData();
                            // The fields are overwritten even with null values, and a null then
                            // triggers the error toast below.
                            setOrderId(payResultCommon.getOrderNo());
                            setTotalAmount(payResultCommon.getTotalAmount());
                            setXqId(payResultCommon.getXqId());
                            if (getTotalAmount() != null && getOrderId() != null) {
                                getOrderDetailView().setText(getOrderId());
                                getOrderMoneyView().setText("￥" + getTotalAmount());
                            } else {
                                ToastUtil.show(UbiApplication.getAppContext(), "订单数据错误!");
                            }
                        }
                    } else {
                        AppUtils.showToast(PayActivity.this, "数据错误！！！");
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    AppUtils.showToast(PayActivity.this, "数据错误！！！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                AppUtils.showToast(PayActivity.this, "数据错误！！！");
            }
        });
    }

    // 下单
    private void submitPayOrder(Integer payWayType) {
        // Builds the JSON order body. payWay is fixed at 1, payWayType picks the channel, and
        // orders holds one line per entry of payOrders with num always 1. Of the reply, only
        // payWayType 1 (WeChat) is acted on.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("xqId", xqId);
            jsonObject.put("totalAmount", totalAmount);
            jsonObject.put("payWay", 1);
            jsonObject.put("payWayType", payWayType);
            jsonObject.put("talletorJyh", FirstPage.loginBean.getUsername());
            JSONArray arry = new JSONArray();
            for (PayOrderChildBean item : (List<PayOrderChildBean>) payOrders) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("prefix", item.getPrefix());
                jsonObject1.put("id", item.getId());
                jsonObject1.put("num", 1);
                arry.put(jsonObject1);
            }
            jsonObject.put("orders", arry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(PayActivity.this);
        // The reply arrives through an observer, and both onNext and onError dismiss the loading
        // dialog and re-enable the button.
        XutilsHttp.getInstance().postJsonBody("https://www.payserver.example/intellmanagerV3.0/app/pay/order_no", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onNext(JBaseBean<Object> jBaseBean) {
                AppUtils.dismissLoading();
                payButton.setEnabled(true);
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    Gson gson = new Gson();
                    // data comes in as a generic object, so it is serialized again with Gson and
                    // read back through org.json to get orderNo and sign.
                    String json = gson.toJson(jBaseBean.getData());
                    // For any other channel, or when orderNo or sign is missing, nothing further
                    // happens; the button was already re-enabled above.
                    if (payWayType == 1) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            setOrderNo(jsonObject.getString("orderNo"));
                            String sign = jsonObject.getString("sign");
                            launchWxMiniProgram(getOrderNo(), sign);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                payButton.setEnabled(true);
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Chooses where the order comes from. A MapBean extra holding a map wins; otherwise the int
     * extra type, default 0, picks the ICBC fetch (1), a single order (0) or combined bills (2).
     * Any other type leaves every order field null, so tapping 支付 shows the amount error.
     */
    private void initData() {
        Map map = null;
        MapBean mapBean = (MapBean) getIntent().getSerializableExtra("map");
        if (mapBean != null && mapBean.getMap() != null) {
            map = mapBean.getMap();
            applyParams = map;
            // The map must contain applyId and total, since a missing key makes toString throw.
            orderDetailView.setText(map.get("applyId").toString());
            orderMoneyView.setText("￥" + applyParams.get("total").toString());
        } else {
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                // The fields stay null until the asynchronous reply arrives, so tapping 支付 before
                // then fails the amount check.
                requestIcbcOrder(getIntent().getStringExtra("orderId"), getIntent().getStringExtra("totalAmount"));

            } else if (type == 0) {
                orderId = getIntent().getStringExtra("orderId");
                totalAmount = getIntent().getStringExtra("totalAmount");
                prefix = getIntent().getStringExtra("prefix");
                PayOrderChildBean payOrderChildBean = new PayOrderChildBean();
                // orderId must be a decimal number here, because parseLong throws
                // NumberFormatException for null or non-numeric input.
                payOrderChildBean.setId(Long.parseLong(orderId));
                payOrderChildBean.setNum(1);
                payOrderChildBean.setPrefix(prefix);
                payOrders.add(payOrderChildBean);
                xqId = getIntent().getStringExtra("xqId");
                if (totalAmount == null || orderId == null) {
                    ToastUtil.show(UbiApplication.getAppContext(), "订单数据错误!");
                } else {
                    orderDetailView.setText(orderId);
                    orderMoneyView.setText("￥" + totalAmount);
                }
            } else if (type == 2) {
                // The extra must be a List of BillDetail, and each bill becomes an order line with
                // num 1. orderId stays null, so Alipay falls through to the not-supported message
                // on this path.
                orderList = (List) getIntent().getSerializableExtra("orderList");
                for (int i = 0; i < orderList.size(); i++) {
                    PayOrderChildBean payOrderChildBean = new PayOrderChildBean();
                    payOrderChildBean.setId(((BillDetail) orderList.get(i)).getId());
                    payOrderChildBean.setNum(1);
                    payOrderChildBean.setPrefix(((BillDetail) orderList.get(i)).getPrefix());
                    payOrders.add(payOrderChildBean);
                }
                xqId = getIntent().getStringExtra("xqId");
                totalAmount = getIntent().getStringExtra("totalAmount");
                if (totalAmount == null) {
                    ToastUtil.show(UbiApplication.getAppContext(), "订单数据错误!");
                } else {
                    // Shows the bill count in place of an order id; for example, three bills
                    // display 合单3条.
                    orderDetailView.setText("合单" + orderList.size() + "条");
                    orderMoneyView.setText("￥" + totalAmount);
                }
            }
        }
    }

    private void initView() {
        // headBack, headBacktext, headRighimg and headTitle are not declared in this class, so
        // they come from BaseActivity.
        headBack = findViewById(R.id.head_back);
        headBacktext = findViewById(R.id.head_backtext);
        headRighimg = findViewById(R.id.head_righimg);
        headTitle = findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("支付选择");
        orderDetailView = findViewById(R.id.tv_order_detail);
        orderMoneyView = findViewById(R.id.tv_order_money);
        payButton = findViewById(R.id.tv_pay);
        aliLayout = findViewById(R.id.choose_alipay);
        payButton.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        wxCheckBox = findViewById(R.id.cb_wx);
        aliCheckBox = findViewById(R.id.cb_ali);
        // The two listeners make the checkboxes exclusive: checking one unchecks the other.
        // Unchecking leaves both clear, which onClick treats as no choice.
        wxCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    aliCheckBox.setChecked(false);
                }
            }
        });
        aliCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wxCheckBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Posts applyParams with payType 0 added (this changes the map from the Intent) and passes the
     * data of a 200 reply to runAlipay as the order string. Unlike submitAlipayOrder, it
     * re-enables the button as soon as the reply arrives, before the Alipay result.
     */
    private void applyOnline() {
        applyParams.put("payType", "0");
        XutilsHttp.getInstance().postWithCallback("https://www.payserver.example/intellmanagerV3.0/app/online/apply", applyParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = null;
                try {
                    resultString = new String(responseBody, "UTF-8");
                    payButton.setEnabled(true);
                    AppUtils.dismissLoading();
                    // fastjson parses into a raw JBaseBean, so data is an untyped object. A null
                    // data makes toString throw, and the catch below handles that without a
                    // message.
                    JBaseBean resultBase = JSON.parseObject(resultString, JBaseBean.class);
                    if (resultBase != null && resultBase.getCode() == 200) {
                        runAlipay(resultBase.getData().toString());
                    } else {
                        AppUtils.showToast(PayActivity.this, "申请失败！！！");
                    }
                } catch (Exception e) {
                    payButton.setEnabled(true);
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                payButton.setEnabled(true);
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Opens the payment mini program through the WeChat SDK. sendReq does not report the payment
     * outcome, so this screen relies on the pay_success broadcast handled by payReceiver.
     */
    private void launchWxMiniProgram(String orderNo, String sign) {
        Log.i("orderNo", orderNo);
        Log.i("sign", sign);
        String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // For example, orderNo A1, amount 10.00 and sign s give
        // pages/paytcc1/paytcc1?orderId=A1&cost=10.00&checkString=s; the values are concatenated
        // without URL encoding.
        req.path = "pages/paytcc1/paytcc1?orderId=" + orderNo + "&cost=" + totalAmount + "&checkString=" + sign;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        miniProgramLaunched = true;
        payButton.setEnabled(true);
    }

    /**
     * Handles pay_success: status succ finishes with RESULT_OK, and any other status re-enables
     * 支付. The status extra must be present, because equals is called on it.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay_success")) {
                String status = intent.getStringExtra("status");
                paySuccess = true;
                if (status.equals("succ")) {
                    finishWithResult();
                } else {
                    payButton.setEnabled(true);
                }
            }
        }
    };

    public void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_success");
        // The RECEIVER_NOT_EXPORTED flag exists from API 33 (TIRAMISU), so older versions use the
        // two-argument call. With the flag, broadcasts from other apps are not delivered to this
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, intentFilter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay) {
            // The button is disabled first so repeated taps cannot start a second request, and
            // every path below that does not start a payment turns it back on.
            payButton.setEnabled(false);
            // Only the amount is checked here, except for an online application paid with Alipay,
            // whose amount is in the application map. An order id is not required at this point.
            if (totalAmount == null && !(applyParams != null && aliCheckBox.isChecked())) {
                payButton.setEnabled(true);
                Toast.makeText(getApplicationContext(), "订单号或金额错误!", Toast.LENGTH_SHORT).show();
                return;
            }
            // WeChat is checked first, though the listeners keep at most one box checked anyway.
            if (wxCheckBox.isChecked()) {
                submitPayOrder(1);
            } else if (aliCheckBox.isChecked()) {
                payAliOrApply();
            } else {
                // Neither box is checked, so nothing is sent.
                payButton.setEnabled(true);
            }
        } else if (id == R.id.head_back) {
            finishWithResult();
        } else if (id == R.id.choose_alipay) {
            Toast.makeText(getApplicationContext(), "暂不支持该选项", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Private accessors used from the anonymous HTTP callbacks; they read and write the same
     * fields as the rest of the class.
     */
    private String getOrderId() {
        return orderId;
    }

    private String getOrderNo() {
        return orderNo;
    }

    private String getTotalAmount() {
        return totalAmount;
    }

    private TextView getOrderDetailView() {
        return orderDetailView;
    }

    private TextView getOrderMoneyView() {
        return orderMoneyView;
    }

    private void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    private void setXqId(String xqId) {
        this.xqId = xqId;
    }

    /**
     * Observer for SelectPayResultBean replies. onNext acts only on a non-null reply with code
     * 200, and onError and onComplete do nothing.
     */
    static class PayResultObserver implements BaseServer.MyObserver<SelectPayResultBean> {
        ReceiveThread receiveThread;

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
        }

        PayResultObserver(ReceiveThread outer) {
        }

        @Override
        public void onNext(SelectPayResultBean t) {
            if (t != null && t.getCode().intValue() == 200) {
                if (t.getInfo().equals("支付成功")) {
                    throw null;
                }
                throw null;
            }
        }

        @Override
        public Boolean getCache() {
            return null;
        }
    }
}
