/*
 * Lists payment entries for the logged-in manager's community and lets the manager open a detail,
 * call the payer, or send a payment reminder. onCreate binds the header and a vertical
 * RecyclerView, then initData attaches a PropertyPaymentAdapter and posts the request whose 200
 * response fills it. The adapter's remind callback opens one SendMessagePopup that is created once
 * and reused, with the remindPayment field recording which row it currently sends for. A
 * successful push increments that payment's count and asks the adapter to refresh it.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyManagerPaymentBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import toast.ToastUtil;

import app.adapter2.PropertyPaymentAdapter;
import app.dialog.SendMessagePopup;
import res.R;

import java.util.HashMap;
import java.util.List;

public class PsManagerPaymentActivity extends BaseActivity {
    private RecyclerView paymentList;
    private PropertyPaymentAdapter adapter;
    private SendMessagePopup sendPopup;
    // payment the reused reminder popup currently sends for
    private PropertyManagerPaymentBean remindPayment;

    private void initData() {
        // The adapter has to be attached before loadPayments, because the response handler writes
        // into it.
        setupAdapter();
        loadPayments();
    }

    private void setupAdapter() {
        adapter = new PropertyPaymentAdapter(this, new PropertyPaymentAdapter.PaymentListener() {
            @Override
            public void gotoDetail(PropertyManagerPaymentBean data) {
                // The detail screen reads the payment back from the "bean" extra and picks its
                // layout from the payment's status.
                Intent intent = new Intent(PsManagerPaymentActivity.this, PsManagerPaymentDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("bean",data);
                intent.putExtras(b);
                PsManagerPaymentActivity.this.startActivity(intent);
            }

            @Override
            public void onPhoneCall(PropertyManagerPaymentBean data) {
                Intent intent = new Intent(PsManagerPaymentActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The dialer screen receives the row's sysJyh under "callNum".
                intent.putExtra("callNum",data.getSysJyh());
                PsManagerPaymentActivity.this.startActivity(intent);
            }

            @Override
            public void remind(PropertyManagerPaymentBean data) {
                showSendPopup(data);
            }
        });
        paymentList.setAdapter(adapter);
    }

    private void loadPayments() {
        // Without a logged-in user that has a non-empty username no request is made and the list
        // stays empty.
        if (FirstPage.loginBean != null && !TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("sysJyh",FirstPage.loginBean.getUsername());
            // xqId comes from the first entry of the login params, sent as a string.
            maps.put("xqId", FirstPage.loginBean.getParams().get(0).getXqid() + "");
            AppUtils.showLoading(PsManagerPaymentActivity.this);
            XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/pay/listManagerPayment", maps, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String data = new String(responseBody);
                        AppUtils.dismissLoading();
                        Gson gson = new Gson();
                        JBaseBean<List<PropertyManagerPaymentBean>> back = gson.fromJson(data, new TypeToken<JBaseBean<List<PropertyManagerPaymentBean>>>() {
                        }.getType());
                        // A non-200 code leaves the adapter untouched; parse errors and transport
                        // failures both show the same load-failed toast.
                        if (back != null && back.getCode() == 200) {
                            List<PropertyManagerPaymentBean> list = back.getData();
                            adapter.setItems(list);
                        }
                    } catch (Exception e) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(),"数据加载失败!");
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    AppUtils.dismissLoading();
                    ToastUtil.show(UbiApplication.getAppContext(),"数据加载失败!");
                }
            });
        }
    }
    private void showSendPopup(PropertyManagerPaymentBean payment) {
        // Assigned before the popup shows because the listener built on the first call reads this
        // field at send time; without it the reused popup would keep sending for the row it was
        // first opened with.
        remindPayment = payment;
        if (sendPopup == null )
            sendPopup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
                @Override
                public void onItemClick(String message) {
                    // A null or empty message sends nothing.
                    if (message != null && !message.isEmpty()) {
                        pushPaymentMessage(remindPayment,message);
                    }
                }
            });
        sendPopup.setSendText("发送");
        // The popup is centered over the view with id ly_item.
        sendPopup.showAtLocation((View) findViewById(R.id.ly_item), Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the payment's status and pkId with the message text, the same two keys the detail
     * screen posts to load an entry.
     */
    private void pushPaymentMessage(PropertyManagerPaymentBean data,String msg) {

        HashMap<String, String> maps = new HashMap<>();
        maps.put("status",data.getStatus()+"");
        maps.put("pkId",data.getPkId()+"");
        maps.put("dectContent",msg);
        AppUtils.showLoading(PsManagerPaymentActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/pay/pushPaymentMessage",maps,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String json = new String(bytes);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<JBaseBean> back = gson.fromJson(json,new TypeToken<JBaseBean>(){}.getType());
                    if(back!=null&&back.getCode()==200){
                       // The reminder count is bumped locally instead of reloading the list: a
                       // payment at count 2 becomes 3, and notifyPaymentChanged redraws it.
                       int count = data.getCount();
                       data.setCount(++count);
                        adapter.notifyPaymentChanged(data);
                    }else{
                        // A non-200 code, a parse error and a transport failure all show the same
                        // send-failed toast.
                        ToastUtil.show(UbiApplication.getAppContext(),"催缴通知发送失败!");
                    }

                }catch (Exception e){
                    ToastUtil.show(UbiApplication.getAppContext(),"催缴通知发送失败!");
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.show(UbiApplication.getAppContext(),"催缴通知发送失败!");
                AppUtils.dismissLoading();
            }
        });
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(R.id.head_back);
        headBacktext = (TextView) findViewById(R.id.head_backtext);
        headTitle = (TextView) findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("费用催缴");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PsManagerPaymentActivity.this.finish();
            }
        });
        // The list uses the RecyclerView of the activity_second_manager layout with a vertical
        // LinearLayoutManager.
        paymentList = (RecyclerView) findViewById(R.id.ry_second_manager);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        paymentList.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_manager);
        // initView must precede initData, since setupAdapter attaches to the paymentList found
        // there.
        initView();
        initData();
    }
}
