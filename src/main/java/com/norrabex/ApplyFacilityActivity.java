/*
 * Lets the user book a facility: it shows the facility passed in the intent, groups its room
 * details by booking type (hour, half day, day), lets the user pick a type, date and times, and
 * keeps a price in the pay label. On submit it fills one FacilityUpBean and launches
 * BookFacilityActivity. onCreate must run initView, then initData, then initCheckTypePopup in that
 * order, because the popup offers only the types whose lists initData filled through
 * setupTimeRanges(1). The pay label text is the shared price state, and submit parses it back into
 * the order sum.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.CheckListAdapter;
import app.adapter4.FacilityTimeAdapter;
import app.picker.DateTimePickerDialog;
import app.picker2.DateTimePicker;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.calendar.bean.DateEntity;
import com.calendar.view.DataView;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.widget.ModelListPopup;
import com.taldania.FirstPage;
import com.norrabex.bean.FacilityListBean;
import com.norrabex.bean.FacilityUpBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplyFacilityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Registered in onCreate, before the activity starts, as the Activity Result API requires;
     * onClick uses it to open the booking screen.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private TextView endTimeText;
    private LinearLayout timeCheckLayout;
    private TextView checkTypeText;
    private FacilityTimeAdapter checkTimeAdapter;
    private RecyclerView checkTimeList;
    private CheckListAdapter needPayAdapter;
    private CheckListAdapter unneedPayAdapter;
    private TextView detailText;
    /**
     * Room details of type 1, 2 and 3; setupTimeRanges refills these lists, and the first entry of
     * each supplies that type's unit price.
     */
    private List<FacilityListBean.RoomDetail> hourDetails = new ArrayList();
    private List<FacilityListBean.RoomDetail> halfDayDetails = new ArrayList();
    private List<FacilityListBean.RoomDetail> dayDetails = new ArrayList();
    private RecyclerView needPayList;
    private TextView payNumText;
    private ImageView pictureView;
    private RecyclerView unneedPayList;
    private TextView seatText;
    private TextView serviceNameText;
    private TextView startTimeText;
    private TextView submitButton;
    private TextView useTimeText;
    private DataView weekView;
    /**
     * Space-joined "HH:mm-HH:mm" spans of the hourly and half-day details, shown in the use-time
     * label.
     */
    private String hourRange;
    private String halfDayRange;
    /**
     * Holds the same rooms as halfDayDetails; this list feeds the slot adapter, while
     * halfDayDetails supplies the price.
     */
    private List<FacilityListBean.RoomDetail> halfDayList = new ArrayList();
    private DateEntity selectedDate;
    private ModelListPopup popupWindow;
    private FacilityListBean facilityBean;
    /**
     * One order object that every submit reuses and overwrites field by field, so values from an
     * earlier submit remain unless they are set again.
     */
    private FacilityUpBean orderBean = new FacilityUpBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_fragment_second_apply_facility);
        initView();
        initData();
        initCheckTypePopup();
        // Closes this screen when the booking screen reports that it has finished
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
            Intent data;
            // Any other result, or a missing intent, keeps this screen open.
            if (result.getResultCode() == RESULT_OK && (data = result.getData()) != null) {
                // A "key" extra of "end" from the booking screen closes this screen as well.
                String returnedString = data.getStringExtra("key");
                if (returnedString.equals("end")) {
                    ApplyFacilityActivity.this.finish();
                }
            }
        });
    }

    private void initView() {
        this.pictureView = (ImageView) findViewById(ResourceIds.iv_picture);
        this.payNumText = (TextView) findViewById(ResourceIds.tv_pay_num);
        this.unneedPayList = (RecyclerView) findViewById(ResourceIds.rv_unneed_pay);
        this.needPayList = (RecyclerView) findViewById(ResourceIds.rv_need_pay);
        this.endTimeText = (TextView) findViewById(ResourceIds.end_time);
        this.startTimeText = (TextView) findViewById(ResourceIds.start_time);
        this.timeCheckLayout = (LinearLayout) findViewById(ResourceIds.ly_time_check);
        this.useTimeText = (TextView) findViewById(ResourceIds.tv_use_time);
        this.detailText = (TextView) findViewById(ResourceIds.tv_service_detail);
        this.seatText = (TextView) findViewById(ResourceIds.tv_dev_seat);
        this.serviceNameText = (TextView) findViewById(ResourceIds.tv_service_name);
        this.checkTypeText = (TextView) findViewById(ResourceIds.tv_check_type);
        this.submitButton = (TextView) findViewById(ResourceIds.btn_submit);
        this.checkTypeText.setOnClickListener(this);
        this.startTimeText.setOnClickListener(this);
        this.endTimeText.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.checkTimeList = (RecyclerView) findViewById(ResourceIds.rv_check_time);
        // The slot list scrolls vertically and is visible only for the half-day type.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.checkTimeAdapter = new FacilityTimeAdapter(this, new FacilityTimeAdapter.FacilityTimeClickListener() {
            @Override
            public void onItemClick(FacilityListBean.RoomDetail roomDetail) {
                // The price is the number of selected slots times the unit price of the clicked
                // slot, e.g. 2 slots at 50 give "¥100"; the same figure goes to the order sum.
                ApplyFacilityActivity.this.payNumText.setText("¥" + (ApplyFacilityActivity.this.checkTimeAdapter.getSelected().size() * roomDetail.getAmountHours().intValue()));
                ApplyFacilityActivity.this.orderBean.setSum(new BigDecimal(ApplyFacilityActivity.this.checkTimeAdapter.getSelected().size() * roomDetail.getAmountHours().intValue()));
            }
        });
        this.checkTimeList.setLayoutManager(linearLayoutManager);
        this.checkTimeList.setAdapter(this.checkTimeAdapter);
        this.weekView = (DataView) findViewById(ResourceIds.week);
        this.weekView.setOnSelectListener(new DataView.OnSelectListener() {
            @Override
            public void onSelected(DateEntity date) {
                // Submit reads selectedDate.date as the "yyyy-MM-dd" prefix of every start and end
                // time, so a date must be chosen before submitting.
                ApplyFacilityActivity.this.selectedDate = date;
            }
        });
        // The week strip starts on today's date.
        this.weekView.setDate(DateTimeUtils.formatNow("yyyy-MM-dd"));
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        this.headTitle = (TextView) findViewById(ResourceIds.tv_title_name);
        this.headTitle.setText("在线预约");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyFacilityActivity.this.finish();
            }
        });
        // Paid and free devices appear in 3-column grids; their click listeners do nothing, and
        // submit reads the selections with joinSelected.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.needPayList.setLayoutManager(gridLayoutManager);
        this.needPayAdapter = new CheckListAdapter(this, new CheckListAdapter.OnItemCheckListener() {
            @Override
            public void onItemClick(String name) {
            }
        });
        this.needPayList.setAdapter(this.needPayAdapter);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        this.unneedPayList.setLayoutManager(gridLayoutManager2);
        this.unneedPayAdapter = new CheckListAdapter(this, new CheckListAdapter.OnItemCheckListener() {
            @Override
            public void onItemClick(String name) {
            }
        });
        this.unneedPayList.setAdapter(this.unneedPayAdapter);
    }

    private void initData() {
        // The facility arrives as a Serializable "bean" extra; when it is absent, no fields are
        // filled and the per-type lists stay empty.
        this.facilityBean = (FacilityListBean) getIntent().getSerializableExtra("bean");
        if (this.facilityBean != null) {
            if (this.facilityBean.getName() != null) {
                this.serviceNameText.setText(this.facilityBean.getName());
            }
            if (this.facilityBean.getSeat() != null) {
                this.seatText.setText("可容纳人数：" + this.facilityBean.getSeat());
            }
            if (this.facilityBean.getDetail() != null) {
                this.detailText.setText(this.facilityBean.getDetail());
            }
            if (this.facilityBean.getPicture() != null) {
                // The placeholder shows while Glide loads the picture, and centerCrop fills the
                // image view.
                Glide.with(this).load(this.facilityBean.getPicture()).placeholder(MipmapIds.home_making_company_title).centerCrop().into(this.pictureView);
            }
            if (this.facilityBean.getRoomDetails() != null) {
                // Fills the per-type lists and shows the hourly ranges; initCheckTypePopup depends
                // on this running first.
                setupTimeRanges(1);
            }
            // The empty check is needed because "".split("_") returns one empty string, which
            // would add a blank device. For example, "Projector_Screen" becomes two entries.
            if (this.facilityBean.getPaidDevices() != null && !this.facilityBean.getPaidDevices().isEmpty()) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < this.facilityBean.getPaidDevices().split("_").length; i++) {
                    list.add(this.facilityBean.getPaidDevices().split("_")[i]);
                }
                this.needPayAdapter.setData(list);
            }
            if (this.facilityBean.getDevices() != null && !this.facilityBean.getDevices().isEmpty()) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < this.facilityBean.getDevices().split("_").length; i++) {
                    list.add(this.facilityBean.getDevices().split("_")[i]);
                }
                this.unneedPayAdapter.setData(list);
            }
        }
    }

    /**
     * Sorts the room details by booking type (1 hour, 2 half day, 3 day) and shows the
     * time ranges of the hourly type when {@code from} is 1, else those of the half-day type.
     */
    private void setupTimeRanges(int from) {
        // Resetting first lets the method run again when the type changes without duplicating
        // rooms or ranges.
        this.hourRange = null;
        this.halfDayRange = null;
        this.hourDetails.clear();
        this.halfDayList.clear();
        this.halfDayDetails.clear();
        this.dayDetails.clear();
        for (FacilityListBean.RoomDetail room : this.facilityBean.getRoomDetails()) {
            // Types other than 1, 2 and 3 are ignored.
            if (room.getType().longValue() == 1) {
                String start = DateTimeUtils.formatTimestamp(room.getStartTime(), "HH:mm");
                String end = DateTimeUtils.formatTimestamp(room.getEndTime(), "HH:mm");
                if (this.hourRange == null) {
                    // The first span starts the string; later ones are added after a space, e.g.
                    // "08:00-12:00 14:00-18:00".
                    this.hourRange = start + "-" + end;
                } else {
                    this.hourRange += " " + start + "-" + end;
                }
                // Both time labels start at the current hour, e.g. "09时", so the hour span is 0
                // until one picker changes it.
                this.startTimeText.setText(DateTimeUtils.formatTimestamp(new Date().getTime(), "HH") + "时");
                this.endTimeText.setText(DateTimeUtils.formatTimestamp(new Date().getTime(), "HH") + "时");
                this.hourDetails.add(room);
            } else if (room.getType().longValue() == 2) {
                String start = DateTimeUtils.formatTimestamp(room.getStartTime(), "HH:mm");
                String end = DateTimeUtils.formatTimestamp(room.getEndTime(), "HH:mm");
                if (this.halfDayRange == null) {
                    this.halfDayRange = start + "-" + end;
                } else {
                    this.halfDayRange += " " + start + "-" + end;
                }
                this.halfDayList.add(room);
                this.halfDayDetails.add(room);
            } else if (room.getType().longValue() == 3) {
                this.dayDetails.add(room);
            }
        }
        // from 1 shows the hourly ranges, and any other value shows the half-day ranges; the day
        // type never calls this method from the popup.
        if (from == 1) {
            this.useTimeText.setText(this.hourRange);
        } else {
            this.useTimeText.setText(this.halfDayRange);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_submit) {
            Intent intent = new Intent(this, BookFacilityActivity.class);
            Bundle bundle = new Bundle();
            // The facility id and the house id must be numeric text for Long.parseLong. The house
            // comes from the FirstPage list at the current selected index.
            this.orderBean.setInfoId(Long.parseLong(this.facilityBean.getId()));
            this.orderBean.setHouseId(Long.parseLong("" + FirstPage.paramsList.get(FirstPage.selectedHouseIndex.intValue()).getHouseid()));
            this.orderBean.setPaidDevices(this.needPayAdapter.joinSelected());
            this.orderBean.setDevices(this.unneedPayAdapter.joinSelected());
            this.orderBean.setXqId(FirstPage.selectedXqId.longValue());
            // The booking type is read back from the label text that the popup set, so the three
            // labels here must match the popup's strings exactly.
            if (this.checkTypeText.getText().equals("小时")) {
                this.orderBean.setType(1);
                List<FacilityUpBean.RoomDetail> rooms = new ArrayList<>();
                // Removing "时" turns "12时" into 12. With a start of 9 that gives a span of 3, and
                // an end at or before the start shows a toast and cancels the submit.
                int endHour = Integer.parseInt(this.endTimeText.getText().toString().replace("时", ""));
                int startHour = Integer.parseInt(this.startTimeText.getText().toString().replace("时", ""));
                if (endHour - startHour <= 0) {
                    AppUtils.showToast(this, "时间选择错误！");
                    return;
                }
                String startTime = this.selectedDate.date + " " + this.startTimeText.getText().toString().replace("时", "") + ":00:00";
                String endTime = this.selectedDate.date + " " + this.endTimeText.getText().toString().replace("时", "") + ":00:00";
                FacilityUpBean.RoomDetail room = this.orderBean.new RoomDetail();
                room.setStartTime(DateTimeUtils.parseToMillis(startTime));
                room.setEndTime(DateTimeUtils.parseToMillis(endTime));
                room.setType(1L);
                // The unit price comes from the first hourly detail, and the total is taken later
                // from the pay label.
                room.setAmountHours(this.hourDetails.get(0).getAmountHours());
                rooms.add(room);
                this.orderBean.setRoomDetails(rooms);
            } else if (this.checkTypeText.getText().equals("半天")) {
                this.orderBean.setType(2);
                List<FacilityUpBean.RoomDetail> rooms = new ArrayList<>();
                // Each selected slot becomes one order room on the chosen date, with its times cut
                // to whole hours, e.g. 08:30 becomes 08:00:00.
                for (FacilityListBean.RoomDetail slot : this.checkTimeAdapter.getSelected()) {
                    String startTime = this.selectedDate.date + " " + DateTimeUtils.formatTimestamp(slot.getStartTime(), "HH") + ":00:00";
                    String endTime = this.selectedDate.date + " " + DateTimeUtils.formatTimestamp(slot.getEndTime(), "HH") + ":00:00";
                    FacilityUpBean.RoomDetail room = this.orderBean.new RoomDetail();
                    room.setStartTime(DateTimeUtils.parseToMillis(startTime));
                    room.setEndTime(DateTimeUtils.parseToMillis(endTime));
                    room.setType(2L);
                    room.setAmountHours(this.halfDayDetails.get(0).getAmountHours());
                    rooms.add(room);
                }
                this.orderBean.setRoomDetails(rooms);
            } else if (this.checkTypeText.getText().equals("天")) {
                this.orderBean.setType(3);
                // A day booking starts and ends at midnight of the chosen date and is priced from
                // the first day detail.
                String startTime = this.selectedDate.date + " 00:00:00";
                String endTime = this.selectedDate.date + " 00:00:00";
                FacilityUpBean.RoomDetail room = this.orderBean.new RoomDetail();
                room.setStartTime(DateTimeUtils.parseToMillis(startTime));
                room.setEndTime(DateTimeUtils.parseToMillis(endTime));
                room.setType(3L);
                room.setAmountHours(this.dayDetails.get(0).getAmountHours());
                List<FacilityUpBean.RoomDetail> rooms = new ArrayList<>();
                rooms.add(room);
                this.orderBean.setRoomDetails(rooms);
            }
            // This overwrites any sum set earlier with the displayed price, e.g. "¥90" becomes 90;
            // the label must hold a number after the "¥".
            this.orderBean.setSum(new BigDecimal(this.payNumText.getText().toString().replace("¥", "")));
            bundle.putSerializable("bean", this.orderBean);
            intent.putExtras(bundle);
            intent.putExtra("name", this.facilityBean.getName());
            intent.putExtra("detail", this.facilityBean.getDetail());
            // The booking screen gets the order as the "bean" extra, plus the facility name and
            // detail as separate extras.
            intent.putExtra("input_key", "value");
            this.resultLauncher.launch(intent);
        } else if (id == ResourceIds.start_time) {
            // Both pickers act only when the current type is hourly or daily.
            showStartTimePicker();
        } else if (id == ResourceIds.end_time) {
            showEndTimePicker();
        } else if (id == ResourceIds.tv_check_type && this.popupWindow != null) {
            // The popup opens at the bottom centre.
            this.popupWindow.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void initCheckTypePopup() {
        // Only types with at least one room detail are offered, in the order hour, half day, day.
        List<String> list = new ArrayList<>();
        if (this.hourDetails.size() > 0) {
            list.add("小时");
        }
        if (this.halfDayDetails.size() > 0) {
            list.add("半天");
        }
        if (this.dayDetails.size() > 0) {
            list.add("天");
        }
        this.popupWindow = new ModelListPopup(this, list, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String checkType, Integer index) {
                if (checkType.equals("小时")) {
                    // The hourly type shows the start and end hour pickers and the date strip, and
                    // hides the slot list.
                    ApplyFacilityActivity.this.checkTimeList.setVisibility(View.GONE);
                    ApplyFacilityActivity.this.timeCheckLayout.setVisibility(View.VISIBLE);
                    ApplyFacilityActivity.this.weekView.setVisibility(View.VISIBLE);
                    ApplyFacilityActivity.this.setupTimeRanges(1);
                } else if (checkType.equals("半天")) {
                    ApplyFacilityActivity.this.checkTimeList.setVisibility(View.VISIBLE);
                    ApplyFacilityActivity.this.weekView.setVisibility(View.VISIBLE);
                    ApplyFacilityActivity.this.timeCheckLayout.setVisibility(View.GONE);
                    // Half day shows the slot list and reloads it with the half-day rooms; the
                    // list is left as it was when there are none.
                    ApplyFacilityActivity.this.setupTimeRanges(2);
                    if (ApplyFacilityActivity.this.halfDayList != null && ApplyFacilityActivity.this.halfDayList.size() > 0) {
                        ApplyFacilityActivity.this.checkTimeAdapter.setData(ApplyFacilityActivity.this.halfDayList);
                    }
                } else if (checkType.equals("天")) {
                    ApplyFacilityActivity.this.checkTimeList.setVisibility(View.GONE);
                    ApplyFacilityActivity.this.timeCheckLayout.setVisibility(View.GONE);
                    // The day type needs only the date, and the price shown is the first day
                    // detail's amount.
                    ApplyFacilityActivity.this.weekView.setVisibility(View.GONE);
                    if (ApplyFacilityActivity.this.dayDetails.size() > 0) {
                        ApplyFacilityActivity.this.payNumText.setText("¥" + ApplyFacilityActivity.this.dayDetails.get(0).getAmountHours());
                    }
                }
                // Labelling the type last is what later picker and submit calls use to decide
                // their branch.
                ApplyFacilityActivity.this.checkTypeText.setText(checkType);
            }
        });
    }

    private void showEndTimePicker() {
        if (this.checkTypeText.getText().equals("小时")) {
            DateTimePicker picker = new DateTimePicker();
            picker.showTimePicker(this, "HH", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String s, String des) {
                    if (s != null) {
                        // The price stays 0 when either label is not a whole hour or no hourly
                        // detail exists.
                        int timeSum = 0;
                        String currentTime = s.trim();
                        ApplyFacilityActivity.this.endTimeText.setText(currentTime + "时");
                        String startTime = ApplyFacilityActivity.this.startTimeText.getText().toString().replace("时", "");
                        try {
                            int differenceTime = Integer.parseInt(currentTime) - Integer.parseInt(startTime);
                            // The price is the end hour minus the start hour, times the hourly
                            // rate, e.g. (15 - 9) × 20 = 120; a negative span gives a negative
                            // price.
                            timeSum = ApplyFacilityActivity.this.hourDetails.get(0).getAmountHours().intValue() * differenceTime;
                        } catch (Exception e) {
                            // the sum stays 0 when a time can't be read
                        }
                        ApplyFacilityActivity.this.payNumText.setText("¥" + timeSum);
                        ApplyFacilityActivity.this.orderBean.setSum(new BigDecimal(timeSum));
                    }
                }
            });
        } else if (this.checkTypeText.getText().equals("半天")) {
        } else {
            if (this.checkTypeText.getText().equals("天")) {
                DateTimePicker picker = new DateTimePicker();
                picker.showTimePicker(this, "yyyy-MM-dd", new DateTimePickerDialog.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(String s, String des) {
                        if (s != null) {
                            String date = s.trim();
                            // In the day branch this label holds a "yyyy-MM-dd" date, which submit
                            // does not read for day bookings.
                            ApplyFacilityActivity.this.endTimeText.setText(date);
                        }
                    }
                });
            }
        }
    }

    private void showStartTimePicker() {
        if (this.checkTypeText.getText().equals("小时")) {
            DateTimePicker picker = new DateTimePicker();
            picker.showTimePicker(this, "HH", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String s, String des) {
                    if (s != null) {
                        String currentTime = s.trim();
                        ApplyFacilityActivity.this.startTimeText.setText(currentTime + "时");
                        String endTime = ApplyFacilityActivity.this.endTimeText.getText().toString().replace("时", "");
                        // Unlike the end picker, this parse has no try block, so an end label that
                        // is not an hour makes Integer.parseInt throw.
                        int time = Integer.parseInt(endTime);
                        int differenceTime = time - Integer.parseInt(currentTime);
                        // Same pricing as the end picker, e.g. start 10 with end 12 at 20 per hour
                        // gives "¥40".
                        Integer timeSum = Integer.valueOf(ApplyFacilityActivity.this.hourDetails.get(0).getAmountHours().intValue() * differenceTime);
                        ApplyFacilityActivity.this.payNumText.setText("¥" + timeSum);
                        ApplyFacilityActivity.this.orderBean.setSum(new BigDecimal(timeSum.intValue()));
                    }
                }
            });
        } else if (this.checkTypeText.getText().equals("半天")) {
        } else {
            if (this.checkTypeText.getText().equals("天")) {
                DateTimePicker picker = new DateTimePicker();
                picker.showTimePicker(this, "yyyy-MM-dd", new DateTimePickerDialog.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(String s, String des) {
                        if (s != null) {
                            String date = s.trim();
                            // The day branch writes the picked date into the start label.
                            ApplyFacilityActivity.this.startTimeText.setText(date);
                        }
                    }
                });
            }
        }
    }
}
