/*
 * Shows one repair order passed in through bindData: its title, status, description, cost, times,
 * handler name and photos, plus its reminder history. onCreateView finds the views and bindData
 * must follow it. bindData stores the order, attaches a fresh log adapter and starts the log
 * request. The warn icon opens a reused message popup that sends any non-empty text to
 * pushMessage, and a successful push reloads the logs. Both requests and the call button read
 * repairBean, so they need bindData to have run.
 */
package com.talletor.fzjy.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.CommonUtil;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.zenrinex.PhoneMainActivity;

import app.adapter2.CommunityImageAdapter;
import app.adapter2.PaymentRemindAdapter;
import app.dialog.SendMessagePopup;
import res.R;

import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairPaymentFragment extends Fragment implements View.OnClickListener {

    private TextView titleView;
    private TextView statusView;
    private TextView detailView;
    private RecyclerView pictureList;
    private TextView payView;
    private RecyclerView remindCountList;
    private TextView remindCountView;
    private TextView doneTimeView;
    private TextView bookTimeView;
    private TextView psNameView;
    private ImageView warnPayView;
    private ImageView callPsView;

    /**
     * The order set by bindData. Its getId is the key for both the log query and the push, and
     * getCallOwner is the number passed to the call screen.
     */
    private PsCommonRepairBean repairBean;
    private PaymentRemindAdapter logAdapter;
    private SendMessagePopup sendPopup;

    /**
     * A new adapter is attached on each bindData, so after a rebind the history stays empty until
     * the reply arrives.
     */
    private void initAdapter(){
        logAdapter = new PaymentRemindAdapter();
        remindCountList.setAdapter(logAdapter);
    }

    /**
     * Requests reminder logs with payType "1" and the order id as fkId. The reply is parsed as a
     * JBaseBean holding a raw List, so its entries are whatever Gson builds for untyped JSON.
     */
    private void loadPaymentLogs(){
        Map<String, String> params = new HashMap<>();
        params.put("payType", "1");
        params.put("fkId", repairBean.getId()+"");
        CommonUtil.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app/pay/listPaymentLog", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    CommonUtil.dismissLoading();
                    Gson gson = new Gson();

                    JBaseBean commResBean = gson.fromJson(result, new TypeToken<JBaseBean<List>>(){}.getType());
                    // Only code 200 updates the view. A five-entry list sets the count text to
                    // "已催缴5次" and passes the same list to the adapter. Parse errors are swallowed,
                    // leaving the previous count and list.
                    if(commResBean != null && commResBean.getCode() == 200) {
                        remindCountView.setText("已催缴"+((List)commResBean.getData()).size()+"次");
                        logAdapter.setData((List) commResBean.getData());
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.dismissLoading();
                ToastUtil.showToast(UbiApplication.getAppContext(),"催缴记录加载失败!");
            }
        });
    }
    /**
     * The popup is built once and reused. Null or empty text is ignored, so only real text reaches
     * pushMessage.
     */
    private void showSendPopup(){
        if(sendPopup == null) {
            sendPopup = new SendMessagePopup(getActivity(), new SendMessagePopup.MessageSendListener() {
                @Override
                public void onItemClick(String msg) {
                    if (msg == null || msg.isEmpty()) {

                    } else {
                        pushMessage(msg);
                    }
                }
            });
        }
        sendPopup.setSendText("发送");
        // The popup is centred on the host activity's ly_item view, so that activity's layout must
        // provide it.
        sendPopup.showAtLocation((View) getActivity().findViewById(R.id.ly_item), Gravity.CENTER,0,0);
    }
    /**
     * Gives the history list a vertical layout here. The photo grid gets its layout only in
     * bindData, and only when the order has pictures.
     */
    private View bindViews(View view){
        titleView = view.findViewById(R.id.tv_name);
        statusView = view.findViewById(R.id.tv_status);
        detailView = view.findViewById(R.id.tv_detail);
        pictureList = view.findViewById(R.id.recycler_view);
        payView = view.findViewById(R.id.tv_pay);
        remindCountView = view.findViewById(R.id.tv_remind_count);
        doneTimeView = view.findViewById(R.id.tv_done_time);
        bookTimeView = view.findViewById(R.id.tv_book_time);
        psNameView = view.findViewById(R.id.tv_ps_name);
        warnPayView = view.findViewById(R.id.iv_warn_pay);
        callPsView = view.findViewById(R.id.iv_call_ps);
        remindCountList = view.findViewById(R.id.ry_remind_count);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        remindCountList.setLayoutManager(manager);

        warnPayView.setOnClickListener(this);
        callPsView.setOnClickListener(this);
        return view;
    }

    /**
     * Sends the message as dectContent, with status "1" and the order id as pkId.
     */
    private void pushMessage(String message){
        Map<String, String> params = new HashMap<>();
        params.put("status", 1+"");
        params.put("pkId", repairBean.getId()+"");
        params.put("dectContent", message);
        CommonUtil.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app/pay/pushPaymentMessage", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    CommonUtil.dismissLoading();
                    Gson gson = new Gson();

                    JBaseBean jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean>(){}.getType());
                    // Code 200 reloads the logs, so the new reminder shows in the count and the
                    // list. Any other code or a parse error shows a send-failed toast.
                    if(jBaseBean!=null&&jBaseBean.getCode() == 200){
                        loadPaymentLogs();
                    }else {
                        ToastUtil.showToast(UbiApplication.getAppContext(),"催缴通知发送失败!");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(UbiApplication.getAppContext(),"催缴通知发送失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.dismissLoading();
                ToastUtil.showToast(UbiApplication.getAppContext(),"催缴通知发送失败!");
            }
        });
    }
    /**
     * Writes to the views immediately, so call it only after onCreateView. The log request starts
     * before the fields are filled.
     */
    public void bindData(PsCommonRepairBean bean){
        this.repairBean = bean;
        initAdapter();
        loadPaymentLogs();
        titleView.setText(bean.getTitle());
        // Statuses 0 to 4 map to the five labels. Any other value leaves the status text as it
        // was.
        switch (bean.getStatus()){
            case 0:{
                statusView.setText("正在申请");
                break;
            }
            case 1:{
                statusView.setText("已接单");
                break;
            }
            case 2:{
                statusView.setText("已完成");
                break;
            }
            case 3:{
                statusView.setText("已取消");
                break;
            }
            case 4:{
                statusView.setText("投诉");
                break;
            }
        }
        detailView.setText(bean.getDesc());
        // The cost follows the unpaid label with no space; for example, a cost of 80 shows
        // "未支付￥80".
        payView.setText("未支付￥"+bean.getCost());
        // Both times are millisecond values formatted down to seconds. The done-time view shows
        // the appointment time and the book-time view shows the creation time.
        doneTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", repairBean.getAppointmentTime()));
        bookTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", repairBean.getCreateTime()));
        psNameView.setText(bean.getReceivingName());
        // The picture field is a comma-separated URL string. For example, "a.jpg,b.jpg" gives two
        // cells in a three-column grid. A null picture leaves the grid untouched.
        if(bean.getPicture() != null) {
            GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 3);
            pictureList.setLayoutManager(layoutManager1);
            String[] urls = bean.getPicture().split(",");
            CommunityImageAdapter imageAdapter = new CommunityImageAdapter(getActivity());
            imageAdapter.setUrls(urls);
            pictureList.setAdapter(imageAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        int rid = v.getId();
        if(rid == R.id.iv_warn_pay){
            showSendPopup();
        }else if(rid == R.id.iv_call_ps){
            // The order's getCallOwner value is passed to PhoneMainActivity as the callNum extra.
            Intent callIntent = new Intent(getActivity(), PhoneMainActivity.class).setFlags(1);
            callIntent.putExtra("callNum", repairBean.getCallOwner());
            startActivity(callIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_payment_repair, container, false);
        bindViews(view);
        return view;
    }
}
