/*
 * Shows one property-fee bill passed in through bindData and lets the user remind the payer or
 * start a call. onCreateView finds the views, so bindData must come after it. bindData stores the
 * bill, attaches a fresh reminder-log adapter, requests past reminders and fills the text views.
 * Tapping the warn icon opens a reused message popup that sends any non-empty text to pushMessage,
 * and a successful push reloads the log list so the count and history refresh. The requests and
 * the call button all read the bill in propertyBean, so they need bindData to have run.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyManagerForPropertyBean;
import com.talletor.util.CommonUtil;
import com.util.http.XutilsHttp;
import com.zenrinex.PhoneMainActivity;

import app.adapter2.PaymentRemindAdapter;
import app.dialog.SendMessagePopup;
import res.R;

import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerPaymentFragment extends Fragment implements View.OnClickListener {

    private TextView titleView;
    private TextView timeView;
    private TextView detailsView;
    private TextView payView;
    private ImageView warnPayView;
    private TextView keeperNameView;
    private ImageView callApplierView;
    /**
     * The bill set by bindData. Its getPcId is the key for both the log query and the push
     * request, and its getPaySystemJyh fills the keeper label and is the call target.
     */
    private PropertyManagerForPropertyBean propertyBean;
    private PaymentRemindAdapter logAdapter;
    private RecyclerView remindHistoryList;
    private TextView remindCountView;
    /**
     * Created on the first warn tap and then reused, so its listener keeps sending through this
     * fragment.
     */
    private SendMessagePopup sendPopup;

    /**
     * Replaces the adapter each time bindData runs, so after a rebind the list stays empty until
     * the log request answers.
     */
    private void initAdapter(){
        logAdapter = new PaymentRemindAdapter();
        remindHistoryList.setAdapter(logAdapter);
    }

    /**
     * Asks the log endpoint for this bill's reminders, with payType "2" and the bill's getPcId as
     * fkId, and shows a loading indicator until the reply. The JSON is parsed as a JBaseBean that
     * wraps a list of PsManagerRemindListBean.
     */
    private void loadPaymentLogs(){
        Map<String, String> params = new HashMap<>();
        params.put("payType", "2");
        params.put("fkId", propertyBean.getPcId()+"");
        CommonUtil.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app/pay/listPaymentLog", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    CommonUtil.dismissLoading();
                    Gson gson = new Gson();

                    JBaseBean commResBean = gson.fromJson(result, new TypeToken<JBaseBean<List<com.talletor.fzjy.app.entity.PsManagerRemindListBean>>>(){}.getType());
                    // Only a code of 200 updates the view. For example, a list of three entries
                    // sets the count text to "已催缴3次" and passes the same list to the adapter. Any
                    // other code leaves the count and list as they were.
                    if(commResBean != null && commResBean.getCode() == 200) {
                        remindCountView.setText("已催缴"+((List)commResBean.getData()).size()+"次");
                        logAdapter.setData((List) commResBean.getData());
                    }
                } catch (Exception e) {
                }
            }
            // A network or HTTP failure hides the loading indicator and shows a load-failed toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.dismissLoading();
                ToastUtil.showToast(UbiApplication.getAppContext(),"加载失败!");
            }
        });
    }
    /**
     * The popup's listener ignores null or empty text, so only a typed message triggers a push.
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
        // The popup is centred on the host activity's ly_item view, so the activity's layout must
        // contain that id.
        sendPopup.showAtLocation((View) getActivity().findViewById(R.id.ly_item), Gravity.CENTER,0,0);
    }
    /**
     * Caches each child view and gives the log list a vertical linear layout. Both click listeners
     * route to onClick.
     */
    private View bindViews(View view){
        titleView = view.findViewById(R.id.item_title);
        timeView = view.findViewById(R.id.item_time);
        detailsView = view.findViewById(R.id.text_details);
        payView = view.findViewById(R.id.tv_pay);
        remindCountView = view.findViewById(R.id.tv_remind_count);
        warnPayView = view.findViewById(R.id.iv_warn_pay);
        keeperNameView = view.findViewById(R.id.tv_keeper_name);
        callApplierView = view.findViewById(R.id.item_call_applier);
        remindHistoryList = view.findViewById(R.id.ry_remind_his);

        warnPayView.setOnClickListener(this);
        callApplierView.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        remindHistoryList.setLayoutManager(manager);
        return view;
    }

    /**
     * Posts the typed text as dectContent, with status "2" and the bill's getPcId as pkId.
     */
    private void pushMessage(String message){
        Map<String, String> params = new HashMap<>();
        params.put("status", "2");
        params.put("pkId", propertyBean.getPcId()+"");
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
                    // A code of 200 reloads the logs, so the new reminder appears in the count and
                    // the list. Any other code, a parse error or a network failure shows a
                    // push-failed toast.
                    if(jBaseBean!=null&&jBaseBean.getCode() == 200){
                        loadPaymentLogs();
                    }else {
                        ToastUtil.showToast(UbiApplication.getAppContext(),"推送失败!");
                    }
                } catch (Exception e) {
                    CommonUtil.dismissLoading();
                    ToastUtil.showToast(UbiApplication.getAppContext(),"推送失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.dismissLoading();
                ToastUtil.showToast(UbiApplication.getAppContext(),"推送失败!");
            }
        });
    }
    /**
     * Writes to the views immediately, so it must be called after onCreateView. It starts the log
     * request before filling the text fields, so the fields are set while the request is still
     * pending.
     */
    public void bindData(PropertyManagerForPropertyBean bean){
        this.propertyBean = bean;
        initAdapter();
        loadPaymentLogs();
        // A month of 0 leaves the title as the layout set it. A month of 3 gives "3月份物业缴费".
        if(propertyBean.getMonth() != 0)
        titleView.setText(propertyBean.getMonth() + "月份物业缴费");
        if(propertyBean.getCreateTime() != null)
        timeView.setText(propertyBean.getCreateTime());
        if(propertyBean.getPaySystemJyh() != null)
        keeperNameView.setText(propertyBean.getPaySystemJyh());
        StringBuilder textBuilder = new StringBuilder();
        // Builds one line per option. For example, options A costing 50 and B costing 30 give "A:
        // ￥50\nB: ￥30\n". With null or empty options, the details text is set to an empty string.
        if(propertyBean.getOptions() != null && propertyBean.getOptions().size() >0){
            List<PropertyManagerForPropertyBean.OptionsList>options = propertyBean.getOptions();
            int len = propertyBean.getOptions().size();
            for(int i=0; i<len; i++){
                textBuilder.append(options.get(i).getOptionsName()+": ￥"+options.get(i).getCost()+"\n");
            }
        }

        payView.setText("未支付 ￥"+propertyBean.getCostTotal());
        detailsView.setText(textBuilder.toString());
    }

    @Override
    public void onClick(View v) {
        int rid = v.getId();
        if(rid == R.id.iv_warn_pay){
            showSendPopup();
        }else if(rid == R.id.item_call_applier){
            // The bill's getPaySystemJyh value is passed to PhoneMainActivity as the callNum
            // extra.
            Intent callIntent = new Intent(getActivity(), PhoneMainActivity.class).setFlags(1);
            callIntent.putExtra("callNum", propertyBean.getPaySystemJyh());
            startActivity(callIntent);
        }
    }

    /**
     * Only inflates and binds the views. Nothing is shown until bindData is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_payment_ps, container, false);
        bindViews(view);
        return view;
    }
}
