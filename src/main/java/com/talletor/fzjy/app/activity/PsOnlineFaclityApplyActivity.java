/*
 * Collects a facility booking (house, start and end time, and reason), shows a cost derived from
 * the facility's price, and hands the request to PayActivity. onCreate reads the
 * PropertyFacilityBean from the "entity" extra, sets both dates and times to now, and builds the
 * house popup from FirstPage.paramsList. The picker callbacks keep startTime and endTime in
 * "yyyy-MM-dd HH:mm" form and refresh the cost. The submit click checks the reason and the time
 * range before submitApply packs everything into a MapBean. The activity finishes with a success
 * toast when the payment screen returns RESULT_OK for request code 100.
 */
package com.talletor.fzjy.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.PropertyFacilityBean;
import com.talletor.pay.MapBean;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.TimeUtil;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;

import toast.ToastUtil;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import app.picker.DateTimePickerDialog;
import app.picker2.DateTimePicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PsOnlineFaclityApplyActivity extends BaseActivity implements View.OnClickListener {

    private TextView houseNameView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView startDateView;
    private TextView endDateView;
    private LinearLayout startTimeChooser;
    private LinearLayout endTimeChooser;
    private LinearLayout villageChooser;
    private TextView costView;
    private EditText reasonEdit;
    private TextView submitButton;
    private TextView validTimeView;
    private VillagePopupWindow villagePopup;

    private PropertyFacilityBean facilityBean;
    /**
     * Start of the booked span in "yyyy-MM-dd HH:mm" form, set by initView and by the start
     * picker. onClick parses it for the range check and updateCost reads it.
     */
    private String startTime;
    private String endTime;

    /**
     * Index into FirstPage.paramsList. It stays 0 until a popup item is chosen, which matches the
     * first house that initVillagePopup shows by default.
     */
    private int selectedHouseIndex;
    private Calendar calendar = null;

    private final int MESSAGE_SUCCESS = 0X0;
    private final int MESSAGE_FAILURE = 0X1;

    /**
     * Multiplies the facility price by the rounded-up hours value and formats the product with
     * "#0.00". For example, a product of 20.0 shows "￥20.00" and 12.5 shows "￥12.50". submitApply
     * strips the "￥" prefix again to build "total".
     */
    private void updateCost() {
        long minutes = DateTimeUtils.diffMinutes(startTime, endTime);
        double hours = Math.ceil(minutes/60.0/60.0/1000.0);
        DecimalFormat df = new DecimalFormat("#0.00");
        costView.setText("￥" + df.format(facilityBean.getPrice() * hours));
    }

    /**
     * Builds each timestamp from the date and time labels, not from startTime or endTime. It joins
     * them with a space and appends ":00" for seconds. The parameters reach PayActivity inside a
     * serializable MapBean under the "map" key. Request code 100 must match the check in
     * onActivityResult.
     */
    private void submitApply() {
        // Returns silently when there is no login or no house.
        if (FirstPage.loginBean == null || FirstPage.paramsList == null || FirstPage.paramsList.isEmpty()) return;
        String startTimeString = startDateView.getText().toString().trim() + " " + startTimeView.getText().toString().trim() + ":00";
        String endTimeString = endDateView.getText().toString().trim() + " " + endTimeView.getText().toString().trim() + ":00";
        String reason = reasonEdit.getText().toString().trim();
        String cost = costView.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        // xqId and houseId both come from the house at selectedHouseIndex, so they always describe
        // the same entry.
        params.put("xqId", String.valueOf(((LoginBean.ParamsBean) FirstPage.paramsList.get(selectedHouseIndex)).getXqid()));
        params.put("houseId", String.valueOf(((LoginBean.ParamsBean) FirstPage.paramsList.get(selectedHouseIndex)).getHouseid()));
        params.put("startTime", startTimeString);
        params.put("endTime", endTimeString);
        params.put("reason", reason);
        params.put("applyId", String.valueOf(facilityBean.getId()));
        // total is the cost label without the currency sign. Before any picker change, the label
        // holds only the plain price set in initView.
        params.put("total", cost.replace("￥", ""));

        // The loading indicator stays up while PayActivity runs. onActivityResult dismisses it
        // when request code 100 returns.
        AppUtils.showLoading(this);
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        MapBean map = new MapBean();
        map.setMap(params);
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    /**
     * With no houses it returns early and leaves villagePopup null, so the chooser click then does
     * nothing. Otherwise it labels the first house as "xqname-housename" and builds one "name" map
     * per house in list order. As a result, popup positions equal paramsList indices.
     */
    private void initVillagePopup() {
        if (FirstPage.paramsList == null || FirstPage.paramsList.size() <= 0) {
            return;
        }
        String villageNameString = ((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getXqname() + "-" + ((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getHousename();
        houseNameView.setText(villageNameString);

        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < FirstPage.paramsList.size(); i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            villageNameString = ((LoginBean.ParamsBean) FirstPage.paramsList.get(i)).getXqname() + "-" + ((LoginBean.ParamsBean) FirstPage.paramsList.get(i)).getHousename();
            item.put("name", villageNameString);
            data.add(item);
        }
        villagePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String villageName = ((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getXqname() + "-" + ((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getHousename();
                houseNameView.setText(villageName);
                // Storing the position keeps the later submitApply parameters on the house whose
                // name is now displayed.
                selectedHouseIndex = position;
                if (villagePopup != null && villagePopup.isShowing()) {
                    villagePopup.dismiss();
                }
            }
        }, data, false);
    }

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.apply_title));
    }

    /**
     * Requires the "entity" extra to hold a PropertyFacilityBean. The cost label starts as the
     * plain price, without the "￥" prefix, until a picker changes a time.
     */
    private void initView() {
        houseNameView = (TextView) findViewById(ResourceIds.house_name);
        costView = (TextView) findViewById(ResourceIds.tv_cost);
        reasonEdit = (EditText) findViewById(ResourceIds.et_reason);
        submitButton = (TextView) findViewById(ResourceIds.btn_submit);
        startTimeChooser = (LinearLayout) findViewById(ResourceIds.start_time_choose);
        endTimeChooser = (LinearLayout) findViewById(ResourceIds.end_time_choose);
        villageChooser = (LinearLayout) findViewById(ResourceIds.choose_village);
        startDateView = (TextView) findViewById(ResourceIds.tv_startdate);
        startTimeView = (TextView) findViewById(ResourceIds.tv_starttime);
        endDateView = (TextView) findViewById(ResourceIds.tv_enddate);
        endTimeView = (TextView) findViewById(ResourceIds.tv_endtime);
        validTimeView = (TextView) findViewById(ResourceIds.valid_time);

        submitButton.setOnClickListener(this);
        startTimeChooser.setOnClickListener(this);
        endTimeChooser.setOnClickListener(this);
        villageChooser.setOnClickListener(this);

        facilityBean = (PropertyFacilityBean) getIntent().getSerializableExtra("entity");
        costView.setText(String.valueOf(facilityBean.getPrice()));
        validTimeView.setText("请选择在有效的时间段（" + facilityBean.getTime() + ")");
        startDateView.setText(DateTimeUtils.formatNow("yyyy-MM-dd"));
        endDateView.setText(DateTimeUtils.formatNow("yyyy-MM-dd"));
        startTimeView.setText(DateTimeUtils.formatNow("HH:mm"));
        endTimeView.setText(DateTimeUtils.formatNow("HH:mm"));
        // Builds startTime and endTime in the same format the pickers produce and onClick parses.
        // This lets the range check work before either picker is used.
        startTime = startDateView.getText().toString() + " " + startTimeView.getText().toString();
        endTime = endDateView.getText().toString() + " " + endTimeView.getText().toString();
    }

    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SUCCESS:
                    ToastUtil.show(UbiApplication.getAppContext(), "申请成功！！！");
                    finish();
                    break;

                case MESSAGE_FAILURE:
                    ToastUtil.show(UbiApplication.getAppContext(), "申请失败！！！");
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading shown by submitApply closes whatever payment returns.
        if (requestCode == 100) {
            AppUtils.dismissLoading();
        }
        // Only RESULT_OK for request 100 counts as success. Any other result code keeps the
        // activity open for another attempt.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ToastUtil.show(UbiApplication.getAppContext(), "申请成功！！！");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.head_back) {
            finish();
        } else if (v.getId() == ResourceIds.btn_submit) {
            // Checks run in order: reason first, then the time span. The end must be strictly
            // after both the start and the current moment. For example, start 10:00 with end 10:00
            // fails because the comparison returns 0.
            if (TextUtils.isEmpty(reasonEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请填写申请事由!");
            } else if (TimeUtil.parseDate(endTime, "yyyy-MM-dd HH:mm").compareTo(TimeUtil.parseDate(startTime, "yyyy-MM-dd HH:mm")) <= 0
                    || TimeUtil.parseDate(endTime, "yyyy-MM-dd HH:mm").compareTo(new Date(System.currentTimeMillis())) <= 0) {
                ToastUtil.show(UbiApplication.getAppContext(), "选择时间段有误!");
            } else {
                submitApply();
            }
        } else if (v.getId() == ResourceIds.start_time_choose) {
            DateTimePicker dtPicker = new DateTimePicker();
            dtPicker.showTimePicker(PsOnlineFaclityApplyActivity.this, "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String time, String type) {
                    // A null time means nothing was picked. Otherwise the first space splits the
                    // picked value into the date label and the time label.
                    if (time != null) {
                        startTime = time;
                        startDateView.setText(time.split(" ")[0]);
                        startTimeView.setText(time.split(" ")[1]);
                        updateCost();
                    }
                }
            });
        } else if (v.getId() == ResourceIds.end_time_choose) {
            DateTimePicker dtPicker = new DateTimePicker();
            dtPicker.showTimePicker(PsOnlineFaclityApplyActivity.this, "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String time, String type) {
                    if (time != null) {
                        endTime = time;
                        endDateView.setText(time.split(" ")[0]);
                        endTimeView.setText(time.split(" ")[1]);
                        updateCost();
                    }
                }
            });
        } else if (v.getId() == ResourceIds.choose_village) {
            // villagePopup is null when the login has no houses, and then the click is ignored.
            if (null != villagePopup) {
                villagePopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_online_faclity_apply);
        initHeader();
        // initView must run before initVillagePopup, because the popup setup writes the first
        // house name into houseNameView.
        initView();
        initVillagePopup();
    }

}
