/*
 * Lets a logged-in user apply to use a property facility for a chosen time span, prices the
 * booking and hands the order to payment. onCreateView binds the views, fills contact and time
 * defaults, builds the house picker from FirstPage.paramsList and requests the facility list. The
 * chosen house index, facility index and start/end dates live in fields that updateCost and
 * submitApply read. A successful submit opens PayActivity with request code 100, and
 * onActivityResult closes the host activity when that payment returns RESULT_OK.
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
import com.bigkoo.pickerview.view.TimePickerView;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyFacilityBean;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PrefsUtil;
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

public class OnlineFacilityFragment extends PsRepairBaseFragment implements View.OnClickListener {
    private String selectedTitle = null;

    /**
     * Built once its data exists: housePopup in setupHousePicker, devPopup in fillDevicePicker
     * after facilities load; each stays null until then, so onClick checks for null before showing
     * it.
     */
    private VillagePopupWindow housePopup;
    private VillagePopupWindow devPopup;

    /**
     * Both start at 0, which matches the first house and first facility that the pickers show as
     * the default choice.
     */
    private int selectedHouseIndex, selectedDevIndex;

    /**
     * Holds PropertyFacilityBean items from the server response; null or empty until loadDevices
     * succeeds, and updateCost and submitApply do nothing while it is.
     */
    private List devList;

    private LinearLayout chooseVillageLayout;
    private LinearLayout chooseDevLayout;
    private LinearLayout chooseStartTimeLayout;
    private LinearLayout chooseEndTimeLayout;

    private EditText reasonEdit;
    private EditText connectPersonEdit;
    private EditText connectPhoneEdit;

    private TextView devNameText;
    private TextView houseNameText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView costText;
    private TextView submitButton;

    /**
     * The chosen times; submitApply sends them as epoch milliseconds, while updateCost reads the
     * formatted text views instead.
     */
    private Date startDate, endDate;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews must bind the views before the others write to them, and
        // initDefaultValues fills the time texts before loadDevices can trigger updateCost.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_online_apply_dev, null);
        initViews();
        initDefaultValues();
        setupHousePicker();
        loadDevices();
        return rootView;
    }

    /**
     * Shows the first facility's title, builds the popup rows under the "name" key, and prices
     * that default choice.
     */
    private void fillDevicePicker(List devList) {
        if (devList != null && devList.size() > 0) {
            devNameText.setText(((PropertyFacilityBean) devList.get(0)).getTitle());
            List<Map<String, Object>> pickerData = new ArrayList<>();
            for (int i = 0; i < devList.size(); i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("name", ((PropertyFacilityBean) devList.get(i)).getTitle());
                pickerData.add(item);
            }

            devPopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the field rather than the parameter; they are the same list when this
                    // is called from loadDevices, so the row position maps directly to an item.
                    PropertyFacilityBean item = (PropertyFacilityBean) OnlineFacilityFragment.this.devList.get(position);
                    String name = item.getTitle();
                    devNameText.setText(name);
                    selectedDevIndex = position;
                    updateCost();

                    if (devPopup != null && devPopup.isShowing()) {
                        devPopup.dismiss();
                    }
                }
            }, pickerData, false);

            // Prices the default choice at index 0 before the user opens the popup.
            updateCost();
        }
    }

    /**
     * With no houses the method returns at once, housePopup stays null and tapping the house
     * chooser does nothing.
     */
    private void setupHousePicker() {
        if (FirstPage.paramsList == null || FirstPage.paramsList.size() <= 0) {
            return;
        }
        LoginBean.ParamsBean item = FirstPage.paramsList.get(0);
        // Each label is the two names joined by "-", for example "A-101"; the popup rows use the
        // same format.
        houseNameText.setText(item.getXqname() + "-" + item.getHousename());
        List<Map<String, Object>> pickerData = new ArrayList<>();
        for (int i = 0; i < FirstPage.paramsList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", FirstPage.paramsList.get(i).getXqname() + "-" + FirstPage.paramsList.get(i).getHousename());
            pickerData.add(map);
        }

        housePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = FirstPage.paramsList.get(position).getXqname() + "-" + FirstPage.paramsList.get(position).getHousename();
                houseNameText.setText(name);
                if (selectedHouseIndex != position && FirstPage.paramsList != null) {
                    selectedHouseIndex = position;
                }

                if (housePopup != null && housePopup.isShowing()) {
                    housePopup.dismiss();
                }
            }
        }, pickerData, false);
    }

    private void initViews() {
        chooseVillageLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_village);
        chooseDevLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_dev);
        chooseStartTimeLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_start_time);
        chooseEndTimeLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_end_time);
        costText = (TextView) rootView.findViewById(ResourceIds.tv_cost);
        reasonEdit = (EditText) rootView.findViewById(ResourceIds.et_reason);
        connectPersonEdit = (EditText) rootView.findViewById(ResourceIds.tv_connect_person);
        connectPhoneEdit = (EditText) rootView.findViewById(ResourceIds.tv_connect_phone);
        submitButton = (TextView) rootView.findViewById(ResourceIds.btn_submit);
        devNameText = (TextView) rootView.findViewById(ResourceIds.dev_name);
        startTimeText = (TextView) rootView.findViewById(ResourceIds.start_time);
        endTimeText = (TextView) rootView.findViewById(ResourceIds.end_time);
        houseNameText = (TextView) rootView.findViewById(ResourceIds.house_name);

        chooseVillageLayout.setOnClickListener(this);
        chooseDevLayout.setOnClickListener(this);
        chooseStartTimeLayout.setOnClickListener(this);
        chooseEndTimeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Recomputes the price from the facility's unit price and the span between the two time texts,
     * and shows it with a "￥" prefix.
     */
    private void updateCost() {
        // No facility loaded yet, so there is no price to compute with
        if (devList == null || devList.isEmpty()) {
            return;
        }
        // The value from diffMinutes is divided by 3,600,000, which turns milliseconds into hours;
        // for example 5,400,000 gives 1.5.
        double times = DateTimeUtils.diffMinutes(startTimeText.getText().toString(), endTimeText.getText().toString()) / 60.0 / 60.0 / 1000.0;
        // Rounding up bills every started hour in full: 1.5 becomes 2, so a price of 30 shows
        // "￥60.00". With both times at their default of now the span is 0 and the cost is "￥0.00".
        times = Math.ceil(times);
        double cost = ((PropertyFacilityBean) devList.get(selectedDevIndex)).getPrice() * times;
        costText.setText("￥" + new DecimalFormat("#0.00").format(cost));
    }

    /**
     * Without a login no request is sent and no loading indicator is shown.
     */
    private void loadDevices() {
        LoginBean loginBean = FirstPage.loginBean;
        if (loginBean == null) {
            return;
        }
        AppUtils.showLoading(getActivity());
        String systemJyh = loginBean.getUsername();
        Map<String, String> params = new HashMap<>();
        params.put("systemJyh", systemJyh);

        JSONObject object = new JSONObject();
        try {
            object.put("systemJyh", systemJyh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // systemJyh goes both in the query string and in the JSON body.
        String url = "https://www.facility-apply.example/intellmanagerV3.0/app/online/getApplyList?systemJyh=" + systemJyh;
        XutilsHttp.getInstance().postJsonBody(url, object.toString(), new BaseServer.MyObserver<JBaseBean<List<PropertyFacilityBean>>>() {
            @Override
            public void onError(Throwable e) {
                // On failure devList stays as it was, so a later tap on the facility chooser calls
                // this method again.
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<List<PropertyFacilityBean>> o) {
                AppUtils.dismissLoading();
                if (o != null && o.getCode() == 200) {
                    // The response list replaces devList before fillDevicePicker runs, so the
                    // popup listener and updateCost read the new data.
                    devList = o.getData();
                    if (devList != null && devList.size() > 0) {
                        fillDevicePicker(devList);
                    }
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.choose_village) {
            if (housePopup != null) {
                housePopup.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } else if (id == ResourceIds.choose_dev) {
            // Tapping the chooser before facilities have loaded retries the request instead of
            // opening a popup.
            if (devList == null || devList.size() < 1) {
                loadDevices();
            } else if (devPopup != null) {
                devPopup.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } else if (id == ResourceIds.choose_start_time) {
            // A new picker is built on each tap; the type array shows year to minute and hides
            // seconds, matching the "yyyy-MM-dd HH:mm" text.
            TimePickerView pvTime1 = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Both the Date field and the text are updated, because submitApply sends the
                    // Date and updateCost parses the text.
                    startDate = date;
                    startTimeText.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                    updateCost();
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "秒").build();

            pvTime1.show();

        } else if (id == ResourceIds.choose_end_time) {
            TimePickerView pvTime2 = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    endDate = date;
                    endTimeText.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                    updateCost();
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "秒").build();

            pvTime2.show();
        } else if (id == ResourceIds.btn_submit) {
            submitApply();

        }
    }

    /**
     * Returns silently when login data or facilities are missing; only an empty reason gives the
     * user a toast.
     */
    private void submitApply() {
        if (FirstPage.loginBean == null || FirstPage.paramsList == null) {
            return;
        }
        if (devList == null || devList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(reasonEdit.getText())) {
            ToastUtil.showToast(getActivity(), "请填写申请事由！");
            return;
        }
        // The amount is taken from what is on screen, so it is whatever updateCost last computed;
        // the "￥" prefix is stripped before it is sent.
        String cost = costText.getText().toString().trim();
        // Kept final so the response callback can pass the same amount on to PayActivity.
        final String total = cost;
        JSONObject object = new JSONObject();
        try {
            object.put("systemJyh", FirstPage.loginBean.getUsername());
            // selectedHouseIndex indexes FirstPage.paramsList, the same list the house popup rows
            // came from.
            object.put("xqId", "" + FirstPage.paramsList.get(selectedHouseIndex).getXqid());
            object.put("houseId", "" + FirstPage.paramsList.get(selectedHouseIndex).getHouseid());
            // Times go as epoch milliseconds in string form.
            object.put("startTime", "" + startDate.getTime());
            object.put("endTime", "" + endDate.getTime());
            object.put("reason", reasonEdit.getText().toString());
            object.put("applyId", "" + ((PropertyFacilityBean) devList.get(selectedDevIndex)).getId());
            object.put("total", total.replace("￥", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.showLoading(getActivity());
        String url = "https://www.facility-apply.example/intellmanagerV3.0/app/online/apply";
        XutilsHttp.getInstance().postJsonBody(url, object.toString(), new BaseServer.MyObserver<JBaseBean<OnlineApplyResultBean>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<OnlineApplyResultBean> o) {
                AppUtils.dismissLoading();
                if (o.getCode() == 200 && o.getData() != null) {
                    OnlineApplyResultBean bean = o.getData();
                    // PayActivity gets the returned order id and prefix, the amount shown at
                    // submit time and the house's xqId; request code 100 is what onActivityResult
                    // checks.
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("orderId", bean.getId());
                    intent.putExtra("prefix", bean.getPrefix());
                    intent.putExtra("totalAmount", total.replace("￥", ""));
                    intent.putExtra("xqId", "" + FirstPage.paramsList.get(selectedHouseIndex).getXqid());
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 100);
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });

    }

    /**
     * Prefills the contact name from the cached profile, using the nickname and falling back to
     * show_name, and the phone from the login name; these stay empty when no profile is cached.
     */
    private void initDefaultValues() {
        PersonalBean personal = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");
        if (personal != null) {
            if (personal.getNickname() != null) {
                connectPersonEdit.setText(personal.getNickname());
            } else {
                connectPersonEdit.setText(personal.getShow_name());
            }
            connectPhoneEdit.setText(UbiApplication.getInstance().getLoginName());
        }

        // Start and end both default to now, so the first computed span is zero until the user
        // picks times.
        startDate = new Date(System.currentTimeMillis());
        endDate = new Date(System.currentTimeMillis());

        startTimeText.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));
        endTimeText.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a payment started from submitApply that returns RESULT_OK shows the success toast
        // and closes the host activity; any other result leaves the form open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 请求支付成功
            ToastUtil.showToast(UbiApplication.getAppContext(), "申请成功！！！");
            getActivity().finish();
        }
    }
}
