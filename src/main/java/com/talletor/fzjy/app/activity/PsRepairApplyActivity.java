/*
 * Collects a repair request for one of the user's houses and posts it to the server. onCreate
 * binds the header, image grid and form views, and fills the appointment fields with times one and
 * nine hours ahead. It then loads the property phone, builds the house popup from
 * FirstPage.paramsList and loads the repair types for the chosen house. Choosing another house
 * reloads the phone and the types, and every image pick or delete re-uploads the whole image list
 * to rebuild picture. submitRepair checks the title and the start time, then sends the house,
 * type, text, user name and picture; selectedHouseIndex and selectedClassifyIndex carry the
 * selectors' choices to it.
 */
package com.talletor.fzjy.app.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.adapter2.ImageGridAdapter;
import adapter.ClassifySpinnerAdapter;
import app.callback.ResultCallback;
import app.picker.MatisseTheme;
import matisse.MatisseLauncher;
import engine.ImageLoaderEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PsRepairApplyActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView gridView;//图片九宫格显示
    /**
     * Picked image Uris, in grid order; created in initHeader and capped at 10 by
     * onActivityResult.
     */
    private List selectedImages;
    // Server urls of the uploaded selectedImages, comma-joined; null while none are uploaded.
    private String picture;
    private ImageGridAdapter imageAdapter;
    private String communityId;
    private TextView submitButton;
    /**
     * Created on first use by showDatePicker or showTimePicker and shared by both; showTimePicker
     * resets it to the current time.
     */
    private Calendar calendar = null;
    private TextView startDateView;
    private TextView startTimeView;
    private TextView endDateView;
    private TextView endTimeView;
    private TextView describeView;
    private TextView detailView;
    private LinearLayout startDateLayout;
    private LinearLayout startTimeLayout;
    private LinearLayout endDateLayout;
    private LinearLayout endTimeLayout;
    private LinearLayout chooseVillageLayout;
    private Spinner classifySpinner;
    private TextView houseNameView;
    private VillagePopupWindow villagePopup;
    private List classifyList = null;
    private ClassifySpinnerAdapter classifyAdapter = null;
    /**
     * Index into FirstPage.paramsList; starts at 0 to match the house that initHouseSelector shows
     * first.
     */
    private int selectedHouseIndex;
    /**
     * Spinner position into classifyAdapter, set only by the spinner's selection listener.
     */
    private int selectedClassifyIndex;
    private TextView callPsView;
    /**
     * Number handed to PhoneMainActivity; stays null until loadPsContact gets a 200 reply.
     */
    private String psPhone = null;

    /**
     * Fetches the repair types for a community id and hands them to the spinner adapter. The
     * loading indicator is always dismissed; any other callback code than 0 empties the list, so
     * the previous community's types cannot be submitted.
     */
    private void loadClassifyList(int xqid) {
        AppUtils.showLoading(this);
        UbiHttpPosts.getInstance().fetchRepairPropertyType(this, "1",
                xqid, new ResultCallback() {
                    @Override
                    public void onCall(int code, Object data) {
                        AppUtils.dismissLoading();
                        if (code == 0) {
                            // The callback's data is parsed with fastjson, and its data field is
                            // taken as the list of repair types for the adapter.
                            JBaseBean result = com.alibaba.fastjson.JSON.parseObject(data.toString(), new com.alibaba.fastjson.TypeReference<JBaseBean>() {
                            });

                            classifyList = (List) result.getData();
                            classifyAdapter.setItems(classifyList);
                        } else {
                            classifyList = null;
                            classifyAdapter.setItems(classifyList);
                        }
                    }
                });
    }

    /**
     * Writes the picked start date back into startDateView on the UI thread.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int dayOfMonth) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("PsRepairApplyActivity", "monthOfYear is >>" + monthOfYear);
                    // DatePicker months count from 0, hence the +1: month index 0 and day 7 become
                    // "-01-07". The zero-padded yyyy-MM-dd text is what submitRepair joins with
                    // the time.
                    String date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                    startDateView.setText(date);
                }
            });
        }
    };

    private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int dayOfMonth) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same yyyy-MM-dd format as the start date; the end date is shown but never
                    // sent by submitRepair.
                    String date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                    endDateView.setText(date);
                }
            });
        }
    };

    private TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, final int hourOfDay, final int minute) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Two-digit padding, e.g. hour 9, minute 5 gives "09:05"; showTimePicker
                    // depends on this layout when it parses the text back.
                    String time = String.format("%02d:%02d", hourOfDay, minute);
                    startTimeView.setText(time);
                }
            });

        }
    };

    private TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, final int hourOfDay, final int minute) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same "HH:mm" form as the start time, read back by showTimePicker when
                    // isStartTime is false.
                    String time = String.format("%02d:%02d", hourOfDay, minute);
                    endTimeView.setText(time);
                }
            });

        }
    };

    /**
     * Runs after onClick has disabled submitButton, so each early return enables it again to allow
     * another try.
     */
    private void submitRepair() {
        final String title = describeView.getText().toString().trim();
        String desc = detailView.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            AppUtils.showToast(this, "请填写报修概述！！！");
            submitButton.setEnabled(true);
            return;
        }

        // Builds "yyyy-MM-dd HH:mm:00" from the two start fields, e.g. time "09:05" yields "...
        // 09:05:00".
        String appointmentStartTime = startDateView.getText().toString().trim()
                + " " + startTimeView.getText().toString().trim() + ":00";

        // The request goes no further unless DateTimeUtils.isFutureDate accepts this start string.
        boolean isFutureDate = DateTimeUtils.isFutureDate(appointmentStartTime);
        if (!isFutureDate) {

            AppUtils.showToast(PsRepairApplyActivity.this, "预约时间已过期！！！");
            submitButton.setEnabled(true);
            return;

        }

        Map<String, String> params = new HashMap<>();
        // xqId and houseId both come from the paramsList entry at selectedHouseIndex.
        params.put("xqId", String.valueOf(FirstPage.paramsList.get(selectedHouseIndex).getXqid()));
        // An empty adapter, as left by a failed type load, stops the submit here before typeId
        // would be read from it.
        if (classifyAdapter.getCount() < 1) {
            AppUtils.showToast(PsRepairApplyActivity.this, "数据不全！");
            submitButton.setEnabled(true);
            return;
        }
        // typeId is the id of the type at the spinner's current position.
        params.put("typeId", String.valueOf(classifyAdapter.getItem(selectedClassifyIndex).getId()));
        params.put("title", title);
        params.put("desc", desc);
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("houseId", String.valueOf(FirstPage.paramsList.get(selectedHouseIndex).getHouseid()));
        params.put("appointmentTime",appointmentStartTime);
        // picture is sent only when an upload has finished and left urls; otherwise the field is
        // left out.
        if (picture != null) {
            params.put("picture", picture);
        }

        AppUtils.showLoadingWithMessage(this, "提交申请中...");
        // A reply with code 200 is a filed request. The caller gets result code 2, the
        // "update_mine_page" broadcast lets listeners refresh, and the screen then finishes. Any
        // other code keeps the form open.
        XutilsHttp.getInstance().postWithCallback("https://www.repair-portal.example/intellmanagerV3.0/app/repair/bill", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The button is enabled again before the reply is parsed, so a rejected reply
                    // still leaves the form usable.
                    submitButton.setEnabled(true);
                    String result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    // The body is parsed with Gson; a null result counts as failure, like any code
                    // other than 200.
                    JBaseBean entity = new com.google.gson.Gson().fromJson(result, JBaseBean.class);
                    if (entity == null || entity.getCode() != 200) {
                        AppUtils.showToast(PsRepairApplyActivity.this, "提交失败！");
                        return;
                    }
                    setResult(2);
                    Intent i = new Intent();
                    i.setAction("update_mine_page");
                    sendBroadcast(i);

                    finish();
                } catch (Exception e) {
                    // Decoding or parsing errors end in the same failure toast.
                    AppUtils.showToast(PsRepairApplyActivity.this, "提交失败！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                submitButton.setEnabled(true);
                AppUtils.dismissLoading();
                AppUtils.showToast(PsRepairApplyActivity.this, "提交失败！");
            }
        });
    }

    /**
     * Loads the property contact phone for communityId. psPhone is cleared when the load starts
     * and set only on code 200; otherwise it stays null.
     */
    private void loadPsContact() {
        psPhone = null;
        Map<String, String> params = new HashMap<>();
        // communityId must already hold the current community; initData and the house popup set it
        // before calling here.
        params.put("xqId", communityId);
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.repair-portal.example/intellmanagerV3.0/app/ps/getPropertyContact", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();

                    // The reply is typed as JBaseBean<String>, so data is the phone number as
                    // text.
                    JBaseBean entity = new com.google.gson.Gson().fromJson(result,
                            new com.google.gson.reflect.TypeToken<JBaseBean<String>>() {
                            }.getType());

                    if (entity != null && entity.getCode() == 200) {
                        psPhone = (String) entity.getData();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                AppUtils.showToast(PsRepairApplyActivity.this, "获取物业电话失败！");
            }
        });
    }

    private void initHouseSelector() {
        // With no houses, nothing is built: villagePopup stays null and the choose-village tap
        // does nothing.
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            // The first house is shown because selectedHouseIndex starts at 0.
            houseNameView.setText(FirstPage.paramsList.get(0).getXqname() + "-" + FirstPage.paramsList.get(0).getHousename());
            List<Map<String, Object>> villageList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                Map<String, Object> item = new HashMap<>();
                // Labels are "xqname-housename" in paramsList order, so a popup position is also a
                // paramsList index.
                item.put("name", FirstPage.paramsList.get(i).getXqname() + "-" + FirstPage.paramsList.get(i).getHousename());
                villageList.add(item);
            }
            villagePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String houXinxi = FirstPage.paramsList.get(position).getXqname() + "-" + FirstPage.paramsList.get(position).getHousename();
                    houseNameView.setText(houXinxi);
                    // Choosing the house already selected only closes the popup; nothing is
                    // reloaded.
                    if(selectedHouseIndex != position){
                        selectedHouseIndex = position;

                        // communityId is set before loadPsContact because that method reads the
                        // field.
                        communityId = ""+FirstPage.paramsList.get(selectedHouseIndex).getXqid();
                        loadPsContact();

                        loadClassifyList(FirstPage.paramsList.get(selectedHouseIndex).getXqid());
                    }
                    if (villagePopup != null && villagePopup.isShowing()) {
                        villagePopup.dismiss();
                    }
                }
            }, villageList, false);
        }
    }

    private void initClassifySpinner() {
        // classifyList is still null here; the adapter gets its items later from loadClassifyList.
        classifyAdapter = new ClassifySpinnerAdapter(this, classifyList);
        classifySpinner = (Spinner) findViewById(ResourceIds.spinner_classify);
        classifySpinner.setAdapter(classifyAdapter);
        classifySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is stored; submitRepair looks up the item when it sends.
                selectedClassifyIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The first type load runs after classifyAdapter exists, because its callback writes into
        // the adapter.
        loadClassifyList(FirstPage.paramsList.get(selectedHouseIndex).getXqid());
    }

    private void initHeader() {
        // headBack, headBacktext and headTitle are BaseActivity fields filled here.
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("报修保养");
        headBack.setOnClickListener(this);

        gridView = (RecyclerView) findViewById(ResourceIds.grid_view);
        selectedImages = new ArrayList();
        // Images are laid out four to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridView.setLayoutManager(gridLayoutManager);
        // The adapter reports taps: add opens the picker, delete removes an image by index.
        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // When the helper returns false the picker is not opened; the user has to tap add
                // again.
                boolean requested = PermissionHelper.getInstance().requestCameraPermissionWithDialog(PsRepairApplyActivity.this);
                if(!requested){
                    return;
                }
                // Up to 5 JPEG or PNG images per pick, camera capture allowed; request code 2 is
                // matched in onActivityResult.
                MatisseLauncher.fromActivity(PsRepairApplyActivity.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(2);
            }

            @Override
            public void delImg(int index) {
                selectedImages.remove(index);
                // The remaining images are uploaded again so that picture lists only what is still
                // in the grid.
                uploadImages();
            }
        });
        gridView.setAdapter(imageAdapter);
    }

    private void initData() {
        long currentTimeMillis = System.currentTimeMillis();
        // The start defaults to one hour ahead so it passes the future check; at 14:30 the fields
        // read start 15:30 and end 23:30.
        Date afterAnHour = new Date(currentTimeMillis + 60 * 60 * 1000);

        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");

        String startDate = dateSdf.format(afterAnHour);
        String startTime = timeSdf.format(afterAnHour);

        startDateView.setText(startDate);
        startTimeView.setText(startTime);

        // The end date copies the start date; only the end time is computed separately, nine hours
        // ahead.
        endDateView.setText(startDate);

        Date afterNineHour = new Date(currentTimeMillis + 9 * 60 * 60 * 1000);
        String endTime = timeSdf.format(afterNineHour);
        endTimeView.setText(endTime);

        // The first community comes from the first entry of loginBean's params.
        communityId = "" + FirstPage.loginBean.getParams().get(0).getXqid();
        loadPsContact();
    }

    private void initView() {
        houseNameView = (TextView) findViewById(ResourceIds.house_name);
        startDateLayout = (LinearLayout) findViewById(ResourceIds.start_date);
        startTimeLayout = (LinearLayout) findViewById(ResourceIds.start_time);
        endDateLayout = (LinearLayout) findViewById(ResourceIds.end_date);
        endTimeLayout = (LinearLayout) findViewById(ResourceIds.end_time);
        chooseVillageLayout = (LinearLayout) findViewById(ResourceIds.choose_village);
        startDateView = (TextView) findViewById(ResourceIds.tv_startdate);
        startTimeView = (TextView) findViewById(ResourceIds.tv_starttime);
        endDateView = (TextView) findViewById(ResourceIds.tv_enddate);
        endTimeView = (TextView) findViewById(ResourceIds.tv_endtime);
        describeView = (TextView) findViewById(ResourceIds.et_describe);
        detailView = (TextView) findViewById(ResourceIds.et_detail);
        callPsView = (TextView) findViewById(ResourceIds.tv_call_ps);
        submitButton = (TextView) findViewById(ResourceIds.btn_submit);

        // Every clickable row and the submit button route to onClick.
        callPsView.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        chooseVillageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
        // The dialog opens on calendar's date: the time it was created, or the last time
        // showTimePicker reset it.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        DatePickerDialog dpd = new DatePickerDialog(this, listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    private void showTimePicker(boolean isStartTime, TimePickerDialog.OnTimeSetListener listener) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Reset to now so the fallback below shows the current time.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = 0;
        int minute = 0;
        try {

            if (isStartTime) {
                // Parses "HH:mm": substring(0, 2) is the hour, substring(3) the minute, so "09:05"
                // gives 9 and 5.
                hour = Integer.parseInt(startTimeView.getText().toString().substring(0, 2));
                minute = Integer.parseInt(startTimeView.getText().toString().substring(3));
            } else {
                hour = Integer.parseInt(endTimeView.getText().toString().substring(0, 2));
                minute = Integer.parseInt(endTimeView.getText().toString().substring(3));
            }
        } catch (Exception e) {
            //ignore and set current time
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        // The final true shows a 24-hour clock.
        new TimePickerDialog(this,
                listener,
                hour,
                minute,
                true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the one the picker was started with in addImg.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            // A null or empty list is replaced, so new picks start a fresh list.
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList();
            }
            for (Uri uri : mSelected) {
                // Picks add up across calls but stop at 10 images in total; further Uris in this
                // result are dropped.
                if (selectedImages.size() < 10) {
                    selectedImages.add(uri);
                }
            }
            // The grid is updated first, then the whole list is uploaded again.
            imageAdapter.setImages(selectedImages);
            uploadImages();
        }
    }

    /**
     * Uploads every image in selectedImages and keeps the returned urls, comma-joined, in picture
     * for submitRepair. Each call replaces picture, so after a pick or a delete it names just the
     * images in the grid; an empty grid leaves it null.
     */
    private void uploadImages() {
        // Cleared first so urls from an earlier upload never mix with this one.
        picture = null;
        if (selectedImages.isEmpty()) {
            return;
        }
        AppUtils.showLoading(this);
        // The full current list is sent with the folder value "apppm".
        XutilsHttp.getInstance().uploadFiles(this, selectedImages, "apppm", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(PsRepairApplyActivity.this, "图片上传失败！");
            }

            @Override
            public void onNext(JBaseBean<List<String>> bean) {
                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    for (String url : bean.getData()) {
                        // Urls are joined in the order returned, e.g. ["a", "b"] gives "a,b".
                        picture = picture == null ? url : picture + "," + url;
                    }
                } else {
                    // On a failed reply picture stays null, so submitRepair sends no pictures.
                    AppUtils.showToast(PsRepairApplyActivity.this, "图片上传失败！");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                // Returns null for the cache flag.
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_repair_apply);
        // Order matters: initHeader creates selectedImages and the grid, and initView binds the
        // views that initData and initHouseSelector write. initClassifySpinner comes last because
        // it creates classifyAdapter before it starts the type load.
        initHeader();
        initView();
        initData();
        initHouseSelector();
        initClassifySpinner();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
            return;
        }

        if (id == ResourceIds.tv_call_ps) {
            // psPhone goes to the dialer screen as "callNum" and may still be null.
            Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("callNum", psPhone);
            startActivity(intent);
            return;
        }

        if(id == ResourceIds.btn_submit){
            // Disabled before submitting to block repeated taps; submitRepair and its callbacks
            // enable it again.
            submitButton.setEnabled(false);
            submitRepair();
            return;
        }

        if (id == ResourceIds.start_date) {
            showDatePicker(startDateListener);
            return;
        }

        if (id == ResourceIds.start_time) {
            showTimePicker(true, startTimeListener);
            return;
        }

        if (id == ResourceIds.end_date) {
            showDatePicker(endDateListener);
            return;
        }

        if (id == ResourceIds.end_time) {
            showTimePicker(false, endTimeListener);
            return;
        }

        if (id == ResourceIds.choose_village) {
            if (villagePopup != null) {
                // The popup appears at the bottom centre of the root layout.
                villagePopup.showAtLocation((View) this.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            return;
        }
    }
}
