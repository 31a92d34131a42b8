/*
 * Lets a signed-in user book a facility for a time range and then pay for it. onCreateView binds
 * the views, fills the contact fields, sets start and end to now, builds the house chooser from
 * FirstPage.paramsList and requests the facility list. The response to that request builds the
 * facility chooser. Picking a facility or either time recomputes the cost label from the
 * rounded-up hours and the facility's price. Submitting posts the choices and that cost label's
 * amount, and a server success opens PayActivity with request code 100; onActivityResult closes
 * the host activity when payment returns RESULT_OK.
 */
package com.talletor.fzjy.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyFacilityBean;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.CacheUtil;
import com.talletor.util.DateTimeUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.OnlineApplyResultBean;

import app.res.LayoutRes;
import app.res.ResourceIds;
import toast.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own clickable views; onClick dispatches on the clicked
 * view's id.
 */
public class OnlineFacilityFragment1 extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private LinearLayout villageLayout;
    private LinearLayout devLayout;
    private LinearLayout startTimeLayout;
    private LinearLayout endTimeLayout;

    private VillagePopupWindow villagePopupWindow;
    private VillagePopupWindow devPopupWindow;

    /**
     * Hold the chosen times as Date values, sent as epoch milliseconds on submit; both start as
     * the moment the view is created.
     */
    private Date startDate;
    private Date endDate;

    private TextView submitButton;

    /**
     * Set to the first entry's xqid in initDefaults and updated when a different house is picked.
     */
    private int xqId;

    private TextView costText;
    private TextView devNameText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView houseNameText;
    
    private EditText reasonEdit;
    private EditText contactNameEdit;
    private EditText contactPhoneEdit;

    /**
     * Facilities returned by getApplyList; stays null until a response with code 200 arrives, and
     * selectedDevIndex indexes into it.
     */
    private List<PropertyFacilityBean> devices;

    private String selectedName = null;


    /**
     * Index into FirstPage.paramsList for the chosen house; its default of 0 matches the first
     * entry that initDefaults and buildVillagePopup show.
     */
    private int selectedVillageIndex;
    /**
     * Index into devices; it is not reset when the list is rebuilt, so updateCost and submitApply
     * bounds-check it first.
     */
    private int selectedDevIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout params are not applied
        // against any container.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_online_apply_dev, null);
        // initViews must run first, because the later steps write into the views it looks up.
        initViews();
        initDefaults();
        buildVillagePopup();
        loadApplyList();
        return rootView;
    }

    private void initDefaults() {
        PersonalBean personalBean = (PersonalBean) CacheUtil.getSerializable(getActivity(), "personal_key");
        if (personalBean != null) {
            // The nickname is used when present, otherwise show_name; the phone field takes the
            // login name.
            if (personalBean.getNickname() != null){
                contactNameEdit.setText(personalBean.getNickname());
            }else{
                contactNameEdit.setText(personalBean.getShow_name());
            }
            contactPhoneEdit.setText(UbiApplication.getInstance().getLoginName());
        }
        startDate = new Date(System.currentTimeMillis());
        endDate = new Date(System.currentTimeMillis());

        // Both labels show the same minute, so the first cost computed is for zero hours.
        startTimeText.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));
        endTimeText.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));

        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            xqId = FirstPage.paramsList.get(0).getXqid();
        }
    }

    /**
     * Shows the first facility's title as the default and builds one "name" entry per facility in
     * list order, so a popup position equals an index into devices.
     */
    private void buildDevicePopup(final List<PropertyFacilityBean> devices) {
        if (devices != null && devices.size() > 0) {
            devNameText.setText(devices.get(0).getTitle());
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < devices.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", devices.get(i).getTitle());
                list.add(map);
            }

            devPopupWindow = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the field rather than the parameter; both refer to the same list when
                    // called from loadApplyList.
                    String name = OnlineFacilityFragment1.this.devices.get(position).getTitle();

                    devNameText.setText(name);
                    selectedDevIndex = position;
                    updateCost();
                    if (devPopupWindow != null) {
                        if (devPopupWindow.isShowing()) {
                            devPopupWindow.dismiss();
                        }
                    }
                }
            }, list, false);
            // Computes the cost for the current selectedDevIndex right after the list arrives, so
            // the label is not left without a value.
            updateCost();
        }
    }

    private void buildVillagePopup() {
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            // Labels use "xqname-housename" and the first entry is shown by default, matching
            // selectedVillageIndex 0.
            houseNameText.setText(FirstPage.paramsList.get(0).getXqname() + "-" + FirstPage.paramsList.get(0).getHousename());

            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", FirstPage.paramsList.get(i).getXqname() + "-" + FirstPage.paramsList.get(i).getHousename());
                list.add(map);
            }

            villagePopupWindow = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = FirstPage.paramsList.get(position).getXqname() + "-" + FirstPage.paramsList.get(position).getHousename();
                    // The label is updated on every pick, but xqId and the index change only when
                    // the position differs from the current one.
                    houseNameText.setText(name);
                    if (selectedVillageIndex != position) {
                        if (FirstPage.paramsList != null) {
                            xqId = FirstPage.paramsList.get(position).getXqid();
                            selectedVillageIndex = position;
                        }
                    }
                    if (villagePopupWindow != null) {
                        if (villagePopupWindow.isShowing()) {
                            villagePopupWindow.dismiss();
                        }
                    }
                }
            }, list, false);
        }
    }

    private void initViews() {
        villageLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_village);
        devLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_dev);
        startTimeLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_start_time);
        endTimeLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_end_time);
        costText = (TextView) rootView.findViewById(ResourceIds.tv_cost);
        reasonEdit = (EditText) rootView.findViewById(ResourceIds.et_reason);
        contactNameEdit = (EditText) rootView.findViewById(ResourceIds.tv_connect_person);
        contactPhoneEdit = (EditText) rootView.findViewById(ResourceIds.tv_connect_phone);
        submitButton = (TextView) rootView.findViewById(ResourceIds.btn_submit);
        devNameText = (TextView) rootView.findViewById(ResourceIds.dev_name);
        startTimeText = (TextView) rootView.findViewById(ResourceIds.start_time);
        endTimeText = (TextView) rootView.findViewById(ResourceIds.end_time);
        houseNameText = (TextView) rootView.findViewById(ResourceIds.house_name);


        villageLayout.setOnClickListener(this);
        devLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int vid = v.getId();
        if (vid == ResourceIds.choose_village) {
            if (villagePopupWindow != null) {
                // Both popups are anchored at the bottom centre of the view with id layout;
                // nothing is shown if the popup was never built because paramsList was empty.
                villagePopupWindow.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (vid == ResourceIds.choose_dev) {
            // With no facilities loaded, tapping the chooser repeats the request instead of
            // opening a popup.
            if (devices == null || devices.size() < 1) {
                loadApplyList();
            } else {
                if (devPopupWindow != null) {
                    devPopupWindow.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        } else if (vid == ResourceIds.choose_start_time) {
            TimePickerBuilder builder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    startDate = date;
                    startTimeText.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                    updateCost();
                }
            });
            // The flags turn on year, month, day, hour and minute wheels and hide seconds,
            // matching the "yyyy-MM-dd HH:mm" label format.
            builder.setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "秒").build().show();
        } else if (vid == ResourceIds.choose_end_time) {
            TimePickerBuilder builder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    endDate = date;
                    endTimeText.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                    updateCost();
                }
            });
            builder.setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "秒").build().show();
        } else if (vid == ResourceIds.btn_submit) {
            submitApply();
        }
    }

    /**
     * Returns without touching the label until devices holds an entry at selectedDevIndex.
     */
    private void updateCost() {
        if (devices == null || devices.size() <= selectedDevIndex) {
            return;
        }
        // every started hour is charged at the facility's price
        double a = DateTimeUtils.diffMinutes(startTimeText.getText().toString(), endTimeText.getText().toString())/60.0/60.0/1000.0;
        double cost = Math.ceil(a);
        DecimalFormat df1 = new DecimalFormat("#0.00");
        costText.setText("￥" + df1.format(devices.get(selectedDevIndex).getPrice() * cost));
    }

    /**
     * Requires FirstPage.loginBean; without it no request is made and no loading indicator is
     * shown.
     */
    private void loadApplyList() {

        LoginBean loginBean = FirstPage.loginBean;
        if (loginBean == null) {
            return;
        }

        AppUtils.showLoading(getActivity());

        String username = loginBean.getUsername();

        Map<String, String> args = new HashMap<>();
        // The username goes both in the query string and in the JSON body; the args map is not
        // passed to the request.
        args.put("systemJyh", username);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("systemJyh", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://www.community-service.example/intellmanagerV3.0/app/online/getApplyList?systemJyh=" + username;

        XutilsHttp.getInstance().postJsonBody(url, jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<List<PropertyFacilityBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onNext(JBaseBean<List<PropertyFacilityBean>> listJBaseBean) {

                // The loading indicator is dismissed on both success and error, so every
                // showLoading here gets a matching dismiss.
                AppUtils.dismissLoading();
                if (listJBaseBean != null && listJBaseBean.getCode() == 200) {
                    // devices is assigned even when the list is empty, but the popup is built only
                    // when it has entries.
                    devices = listJBaseBean.getData();
                    if (devices != null && devices.size() > 0) {
                        buildDevicePopup(devices);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The three guards return silently with no message; only a missing reason gets a toast.
     */
    private void submitApply() {
        LoginBean loginBean = FirstPage.loginBean;
        if (loginBean == null) {
            return;
        }
        if (FirstPage.paramsList == null) {
            return;
        }
        if (devices == null || devices.size() <= selectedDevIndex) {
            return;
        }

        if (TextUtils.isEmpty(reasonEdit.getText())) {
            ToastUtil.show(getActivity(), "请填写申请事由！");
            return;
        }

        // The total sent is the cost label's text with the currency sign removed, so it is
        // whatever updateCost last displayed.
        String total = costText.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("systemJyh", loginBean.getUsername());
            // House and village ids come from paramsList at selectedVillageIndex and are sent as
            // strings, as are the epoch-millisecond times and facility id.
            jsonObject.put("xqId", "" + FirstPage.paramsList.get(selectedVillageIndex).getXqid());
            jsonObject.put("houseId", "" + FirstPage.paramsList.get(selectedVillageIndex).getHouseid());
            jsonObject.put("startTime", "" + startDate.getTime());
            jsonObject.put("endTime", "" + endDate.getTime());
            jsonObject.put("reason", reasonEdit.getText().toString());
            jsonObject.put("applyId", "" + devices.get(selectedDevIndex).getId());
            jsonObject.put("total", total.replace("￥", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://www.community-service.example/intellmanagerV3.0/app/online/apply";

        AppUtils.showLoading(getActivity());

        XutilsHttp.getInstance().postJsonBody(url, jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<OnlineApplyResultBean>>() {

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onNext(JBaseBean<OnlineApplyResultBean> bean) {
                AppUtils.dismissLoading();
                // Only code 200 with a result body opens payment; any other response just hides
                // the loading indicator.
                if (bean.getCode() ==200 && bean.getData() != null){
                    OnlineApplyResultBean resultBean = bean.getData();
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("orderId", resultBean.getId());
                    intent.putExtra("prefix", resultBean.getPrefix());
                    // The same label-derived total is passed on as the payment amount, so the
                    // order and the payment carry the same figure.
                    intent.putExtra("totalAmount", total.replace("￥", ""));
                    intent.putExtra("xqId", "" + FirstPage.paramsList.get(selectedVillageIndex).getXqid());
                    intent.putExtra("type", 0);
                    // Request code 100 is what onActivityResult checks to recognise the payment's
                    // return.
                    startActivityForResult(intent, 100);
                }
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the payment screen shows the success toast and closes the
        // host activity; any other result leaves the form open.
        if (requestCode == 100){
            if (resultCode == Activity.RESULT_OK){
                ToastUtil.show(UbiApplication.getAppContext(), "申请成功！！！");
                getActivity().finish();
            }
        }

    }
}
