/*
 * Shows the details of one repair request passed in through newInstance, and lets the user cancel
 * it, change its appointment time or call the property office. onCreate restores the
 * RepairHisListBean from the arguments, and onCreateView calls bindViews, which finds the views
 * and fills them from the bean's type, description, times, cost and status codes. Cancel and
 * reschedule each post a form to the server and show a loading indicator, and on a response code
 * of 200 they update the screen in place; cancel also writes status 9 back into the bean. Each
 * change that succeeds, including a payment reported through payHandler or onActivityResult, ends
 * in sendUpdateBroadcast.
 */
package com.talletor.fzjy.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.WebActivity;
import com.zenrinex.PhoneMainActivity;
import com.norrabex.bean.RepairHisListBean;

import cz.msebera.android.httpclient.Header;

import app.adapter2.PhotoAdapter;
import app.callback.ResultCallback;
import app.popup.SpacingItemDecoration;
import app.dialog.ConfirmDialog;
import app.picker.DateTimePickerDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.picker2.DateTimePicker;
import toast.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RepairDetailFragment2 extends PsRepairBaseFragment
        implements View.OnClickListener {

    /**
     * Both are final with constant initialisers, so they are constant expressions and can serve as
     * the case labels in payHandler.
     */
    private final int zeroCode = 0;
    private final int oneCode = 1;
    private TextView nameText, statusText, detailText, payText, updateTimeText,
            tenementText, cancelText, callText, goPayText, priceText;
    private ImageView updateImage;
    private RecyclerView pictureList;
    private View cancelView, callView;
    /**
     * Set in onCreate from the arguments; when it is null, bindViews fills no view from it.
     */
    private RepairHisListBean repairBean;
    private LinearLayout payLayout;
    // what == 0: payment succeeded, what == 1: payment failed
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored. The success branch hides the pay row and the
            // change-time icon, shows getCost() as paid and broadcasts the update.
            switch (msg.what) {
                case zeroCode:
                    payLayout.setVisibility(View.GONE);
                    payText.setText("已支付￥" + repairBean.getCost());
                    statusText.setText("已完成");
                    updateImage.setVisibility(View.GONE);
                    sendUpdateBroadcast();
                    break;
                case oneCode:
                    ToastUtil.show(UbiApplication.getAppContext(),"支付失败!!!");
                    break;
            }
        }
    };

    /**
     * Without a logged-in user this returns at once, before the loading indicator is shown, so
     * nothing needs dismissing. The form carries the repair id, the username as systemJyh, and
     * type and method both set to "1".
     */
    private void requestCancel() {
        if (FirstPage.loginBean == null) {
            return;
        }
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("repairId", String.valueOf(repairBean.getId()));
        bodyMap.put("systemJyh", FirstPage.loginBean.getUsername());
        bodyMap.put("type", "1");
        bodyMap.put("method", "1");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://api.service.example/intellmanagerV3.0/app/repair/recall", bodyMap,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // Decoding and JSON parsing sit inside the try, so a failure in either
                            // lands in the catch, which dismisses the loading indicator and shows
                            // the failure toast.
                            String result = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            JBaseBean baseBean = JSON.parseObject(result, JBaseBean.class);
                            // A body that parses to null, or carries any code other than 200,
                            // counts as a failure and leaves the screen unchanged.
                            if (baseBean == null || baseBean.getCode() != 200) {
                                AppUtils.showToast(getActivity(), "取消失败！！！");
                            } else {
                                AppUtils.showToast(getActivity(), "取消成功！！！");
                                statusText.setText("已取消");
                                // Hiding the cancel link and its divider leaves no control on this
                                // screen for cancelling the same request again.
                                cancelText.setVisibility(View.GONE);
                                cancelView.setVisibility(View.GONE);
                                payLayout.setVisibility(View.GONE);
                                // The local bean is updated so that later reads of this fragment
                                // see the new status (9 已取消, as bindViews reads it).
                                repairBean.setStatus(9);
                                sendUpdateBroadcast();
                            }
                        } catch (Exception e) {
                            AppUtils.dismissLoading();
                            ToastUtil.show(UbiApplication.getAppContext(), "取消失败！！！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // Network and HTTP errors end here. The indicator is dismissed on this
                        // path too, so every path that showed it also hides it.
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(), "取消失败！！！");
                    }
                });
    }

    /**
     * Follows the same login guard, loading indicator and error handling as requestCancel; only
     * the endpoint, the form fields and the messages differ.
     */
    private void requestReschedule(String time) {
        if (FirstPage.loginBean == null) {
            return;
        }
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("repairId", String.valueOf(repairBean.getId()));
        bodyMap.put("systemJyh", FirstPage.loginBean.getUsername());
        bodyMap.put("appointmentTime", time);
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://api.service.example/intellmanagerV3.0/app/repair/bespeak", bodyMap,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String result = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            JBaseBean baseBean = JSON.parseObject(result, JBaseBean.class);
                            if (baseBean == null || baseBean.getCode() != 200) {
                                AppUtils.showToast(getActivity(), "修改失败！！！");
                            } else {
                                // The label shows the submitted string as it is. bindViews formats
                                // the stored timestamp with the same pattern as the picker, so
                                // both look alike.
                                updateTimeText.setText("预约维修时间：" + time);
                                AppUtils.showToast(getActivity(), "修改成功！！！");
                                sendUpdateBroadcast();
                            }
                        } catch (Exception e) {
                            AppUtils.dismissLoading();
                            ToastUtil.show(UbiApplication.getAppContext(), "修改失败！！！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(), "修改失败！！！");
                    }
                });
    }

    /**
     * Sends a broadcast with action update_mine_page and no extras, so any receiver registered for
     * that action learns this repair changed. It goes through getActivity(), so it must run while
     * the fragment is attached.
     */
    public void sendUpdateBroadcast(){
        Intent intent = new Intent();
        intent.setAction("update_mine_page");
        getActivity().sendBroadcast(intent);
    }

    private void bindViews(View root) {
        nameText = root.findViewById(ResourceIds.tv_name);
        statusText = root.findViewById(ResourceIds.tv_status);
        detailText = root.findViewById(ResourceIds.tv_detail);
        payText = root.findViewById(ResourceIds.tv_pay);
        updateTimeText = root.findViewById(ResourceIds.update_time);
        tenementText = root.findViewById(ResourceIds.tv_tenement);
        goPayText = root.findViewById(ResourceIds.tv_gopay);
        updateImage = root.findViewById(ResourceIds.iv_update);
        cancelText = root.findViewById(ResourceIds.tv_cancel);
        callText = root.findViewById(ResourceIds.tv_call);
        cancelView = root.findViewById(ResourceIds.v_cancel);
        callView = root.findViewById(ResourceIds.v_call);
        payLayout = root.findViewById(ResourceIds.pay_layout);
        priceText = root.findViewById(ResourceIds.tv_price);
        pictureList = root.findViewById(ResourceIds.recycler_view);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog();
            }
        });
        callText.setOnClickListener(this);
        goPayText.setOnClickListener(this);
        updateImage.setOnClickListener(this);
        // With no bean, every view keeps its layout defaults.
        if (repairBean != null) {
            // The picture field holds a comma-separated list. For example, "a.jpg,b.jpg" gives two
            // thumbnails in a horizontal row, and tapping one opens WebActivity with that entry as
            // "url".
            if(!TextUtils.isEmpty(repairBean.getPicture())) {
                String[] pics = repairBean.getPicture().split(",");
                PhotoAdapter adapter = new PhotoAdapter(getActivity(), pics);
                pictureList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(10, true);
                pictureList.addItemDecoration(spacingItemDecoration);
                adapter.setOnPictureClickListener(new PhotoAdapter.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(String url) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
                pictureList.setAdapter(adapter);
            }
            // A typeService of 0 picks one heading label and any other value picks the other; both
            // append the creation time in the same pattern.
            if (repairBean.getTypeService() == 0) {
                nameText.setText("公区报修  " + DateTimeUtils
                        .formatTimestamp(repairBean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                nameText.setText("有偿维保  " + DateTimeUtils
                        .formatTimestamp(repairBean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
            }
            detailText.setText(repairBean.getDesc());
            // A missing or zero appointment time leaves the layout's text in place.
            if (repairBean.getAppointmentTime() != null && repairBean.getAppointmentTime() != 0) {
                updateTimeText.setText("预约维修时间：" + DateTimeUtils
                        .formatTimestamp(repairBean.getAppointmentTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            tenementText.setText("物业：" + repairBean.getName());
            priceText.setText("￥" + repairBean.getCost());
            int payStatus = repairBean.getPayStatus();
            // compareTo returns -1, 0 or 1, so != 1 catches zero and negative costs as well as
            // null; a cost of 0.00 shows the pending-price label and hides the pay row. Otherwise
            // the amount adds the material cost when present: cost 50 with mateCost 20, unpaid,
            // shows 70 after the unpaid label.
            if (repairBean.getCost() == null || repairBean.getCost().compareTo(BigDecimal.ZERO) != 1){
                payText.setText("价格待定");
                payLayout.setVisibility(View.GONE);
            }else if (payStatus == 0){
                if (repairBean.getMateCost()!=null) {
                    payText.setText("未支付￥" + repairBean.getCost().add(repairBean.getMateCost()));
                }else {
                    payText.setText("未支付￥" + repairBean.getCost());
                }
            } else {
                if (repairBean.getMateCost()!=null) {
                    payText.setText("已支付￥" + repairBean.getCost().add(repairBean.getMateCost()));
                }else {
                    payText.setText("已支付￥" + repairBean.getCost());
                }
            }
            int status = repairBean.getStatus();
            if (repairBean.getPayStatus() == 1) {
                payLayout.setVisibility(View.GONE);
            }

            // Status codes 1, 2, 3, 4, 9 and 12 each set their own label, and any other code
            // leaves the layout's status text. Codes 4 and 12 also hide the change-time icon and
            // the call link, while 9 hides only the icon.
            if (status == 1) {
                statusText.setText("待派单");
            } else if (status == 2) {
                statusText.setText("已派单");
            } else if (status == 3) {
                statusText.setText("已接单");
            } else if (status == 4) {
                statusText.setText("已完成");
                updateImage.setVisibility(View.GONE);
                callText.setVisibility(View.GONE);
            } else if (status == 9) {
                statusText.setText("已取消");
                updateImage.setVisibility(View.GONE);
            } else if (status == 12) {
                statusText.setText("已确认合同");
                updateImage.setVisibility(View.GONE);
                callText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the bean as a Serializable argument under "param1", which onCreate reads back, so a
     * fragment recreated from its arguments gets the same bean.
     */
    public static RepairDetailFragment2 newInstance(RepairHisListBean param1) {
        RepairDetailFragment2 fragment = new RepairDetailFragment2();
        Bundle args = new Bundle();
        args.putSerializable("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)  {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            repairBean = (RepairHisListBean) getArguments().getSerializable("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(LayoutRes.fragment_ps_repair_detail, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only a callback code of 0 from the dialog starts requestCancel; any other code does nothing.
     */
    private void showCancelDialog() {
        new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER,
                new ResultCallback() {
                    @Override
                    public void onCall(int code, Object obj) {
                        if (code == 0) {
                            requestCancel();
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 together with RESULT_OK is treated as a completed payment. It applies
        // the same paid state as payHandler's success case, with the paid label showing getCost()
        // alone.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            payLayout.setVisibility(View.GONE);
            payText.setText("已支付￥" + repairBean.getCost());
            statusText.setText("已完成");
            updateImage.setVisibility(View.GONE);
            sendUpdateBroadcast();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.iv_update) {
            DateTimePicker picker = new DateTimePicker();
            // The picker uses the yyyy-MM-dd HH:mm:ss pattern, and only the first string it passes
            // back is sent as the new appointment time.
            picker.showTimePicker(getActivity(), "yyyy-MM-dd HH:mm:ss", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String src, String des) {
                    requestReschedule(src);
                }
            });
        }else if (id == ResourceIds.tv_call) {
            // With a non-empty property phone, the call goes through PhoneMainActivity, with that
            // number under callNum and flag value 1. Otherwise the dialer opens in a new task with
            // FirstPage.projectMessage as the number.
            if (repairBean.getPropertyPhone() != null && !repairBean.getPropertyPhone().isEmpty()) {
                Intent intent = new Intent(getActivity(), PhoneMainActivity.class);
                intent.setFlags(1);
                intent.putExtra("callNum",repairBean.getPropertyPhone());
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + FirstPage.projectMessage));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }else if (id == ResourceIds.tv_gopay) {
            // Payment from this screen only shows a placeholder toast.
            ToastUtil.show(UbiApplication.getAppContext(),"敬请期待！");
        }
    }

}
