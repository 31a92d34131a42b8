/*
 * Lets the user grant a vehicle pass by choosing an estate, a start and an end time, entering a
 * name and a plate, and posting the request. bindViews runs from onCreateView and fills both times
 * with now and one hour later, plus the first estate in FirstPage.paramsList. The time pickers
 * change startTime and endTime only when the new value keeps the range in order, and
 * submitPasscard sends those same strings. selectedEstateIndex starts at 0, is set by the estate
 * picker, and selects which paramsList entry supplies xqId. A successful grant clears the text
 * inputs but keeps the estate and the times.
 */
package com.talletor.fzjy.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.CommonUtil;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.TimeUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import adapter.EstateAdapter;
import app.picker2.BottomNumberPickerDialog;
import app.picker2.DateTimePicker;
import res.R;
import app.picker.DateTimePickerDialog;

import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasscardAuthFragment extends Fragment implements View.OnClickListener {

    private LinearLayout startTimeLayout;
    private EditText nameInput;
    private EditText plateInput;
    private EditText remarkInput;
    private TextView startDateView;
    private TextView startTimeView;
    private LinearLayout endTimeLayout;
    private TextView endDateView;
    private TextView endTimeView;
    private TextView housingEstateView;
    private Button goButton;
    /**
     * Stored as "yyyy-MM-dd HH:mm". The date views show the part before the space and the time
     * views show the part after it.
     */
    private String startTime;
    private String endTime;


    private String paramValue;
    private List estateNames = null;
    private EstateAdapter dataAdapter = null;
    /**
     * Index into FirstPage.paramsList. It stays 0 until the picker confirms a choice, which
     * matches the estate initDateTime shows first.
     */
    private int selectedEstateIndex;


    /**
     * Builds the request from the current fields: the estate id at selectedEstateIndex, the plate,
     * the logged-in username as jyhIdHost and the name input as jyhIdClient. onClick checks that
     * the name and plate are not empty before calling it.
     */
    private void submitPasscard(){
        Map<String, String> params = new HashMap<>();
        params.put("xqId", FirstPage.paramsList.get(selectedEstateIndex).getXqid()+"");
        params.put("carNumber", plateInput.getText().toString());
        params.put("jyhIdHost", FirstPage.loginBean.getUsername());
        params.put("jyhIdClient", nameInput.getText().toString());
        // Appends seconds, so "… 09:15" is sent as "… 09:15:00".
        params.put("startTime", startTime+":00");
        params.put("endTime", endTime+":00");
        // The remark is sent only when something was typed; otherwise the key is left out.
        if(!TextUtils.isEmpty(remarkInput.getText())){
            params.put("remark", remarkInput.getText().toString());
        }

        XutilsHttp.getInstance().postWithCallback("https://app.example/intellmanagerV3.0/app//park/passcard", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    CommonUtil.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean>(){}.getType());
                    // On code 200 a success toast is shown and the remark, name and plate inputs
                    // are cleared for the next grant. Other codes show nothing.
                    if(jBaseBean != null && jBaseBean.getCode() == 200){
                        ToastUtil.showToast(UbiApplication.getAppContext(),"授权成功!");
                        remarkInput.setText("");
                        nameInput.setText("");
                        plateInput.setText("");
                        getActivity();
                    }
                } catch (Exception e) {
                    CommonUtil.dismissLoading();
                    ToastUtil.showToast(UbiApplication.getAppContext(),"授权失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.dismissLoading();
                ToastUtil.showToast(UbiApplication.getAppContext(),"授权失败!");
            }
        });
    }

    /**
     * Sets the times from the clock, with the end 3,600,000 ms (60*60000) later. A start of 23:30
     * therefore gives an end of 00:30, and the end date view moves to the next day. Any exception
     * here is swallowed, leaving the views as the layout set them.
     */
    private void initDateTime(){
        try {
            startTime = DateTimeUtils.formatTimestamp(System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm");
            // default end time is one hour after now
            endTime = DateTimeUtils.formatTimestamp(System.currentTimeMillis()+60*60000, "yyyy-MM-dd HH:mm");
            startDateView.setText(startTime.split(" ")[0]);
            startTimeView.setText(startTime.split(" ")[1]);
            endDateView.setText(endTime.split(" ")[0]);
            endTimeView.setText(endTime.split(" ")[1]);
            // Shows the first estate only when the list has entries. With no entries, the estate
            // label is left unchanged.
            if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
                housingEstateView.setText(FirstPage.paramsList.get(0).getXqname());
            }
        }catch (Exception e){

        }
    }


    /**
     * Calls initDateTime, which sets the startTime and endTime that the pickers later compare
     * against, so it must run before any time is picked.
     */
    private View bindViews(View view){
        startTimeLayout = view.findViewById(R.id.start_time_choose);
        nameInput = view.findViewById(R.id.edt_name);
        plateInput = view.findViewById(R.id.et_plate);
        remarkInput = view.findViewById(R.id.et_remark);
        startDateView = view.findViewById(R.id.tv_startdate);
        housingEstateView = view.findViewById(R.id.housingestate_name);
        startTimeView = view.findViewById(R.id.tv_starttime);
        endTimeLayout = view.findViewById(R.id.end_time_choose);
        goButton = view.findViewById(R.id.btn_go);
        endDateView = view.findViewById(R.id.tv_enddate);
        endTimeView = view.findViewById(R.id.tv_endtime);
        // Only the start date and start time get this colour.
        startDateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_jycolor));
        startTimeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_jycolor));

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        goButton.setOnClickListener(this);
        housingEstateView.setOnClickListener(this);
        initDateTime();
        return view;
    }
    /**
     * Does nothing when FirstPage.paramsList is null or empty. The picker values are built in list
     * order, so the confirmed index maps straight back to the same paramsList entry.
     */
    private void showEstatePicker(){
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            BottomNumberPickerDialog pickerDialog = new BottomNumberPickerDialog(getActivity());
            List<String> vals = new ArrayList<>();
            for(int i=0;i<FirstPage.paramsList.size();i++){
                vals.add(FirstPage.paramsList.get(i).getXqname());
            }
            pickerDialog.setValues(vals);
            pickerDialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int which, String resultVal) {
                    // The label and the index are updated together, so the estate shown and the
                    // xqId submitted stay in step.
                    housingEstateView.setText(resultVal);
                    selectedEstateIndex = which;
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {

                }
            });
            pickerDialog.show();
        }
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        int rid = v.getId();
        // A new start is refused with an error toast when it is later than the current end; a
        // start equal to the end is accepted. The start is not checked against the current time.
        if(rid == R.id.start_time_choose) {
            new DateTimePicker().showTimePicker(getActivity(), "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String date, String startTimestamp) {
                    if (date != null) {
                        if (TimeUtil.parseDate(date, "yyyy-MM-dd HH:mm").compareTo(
                                TimeUtil.parseDate(endTime, "yyyy-MM-dd HH:mm")) > 0) {
                            ToastUtil.showToast(UbiApplication.getAppContext(), PasscardAuthFragment.this.getResources().getString(R.string.ps_time_choose_err));
                            return;
                        }
                        startTime = date;
                        String []dateStrs = date.split(" ");
                        startDateView.setText(dateStrs[0]);
                        startTimeView.setText(dateStrs[1]);
                    }
                }
            });
        }else if(rid == R.id.end_time_choose){
            new DateTimePicker().showTimePicker(getActivity(), "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String dateStr, String startTimestamp) {
                    if(dateStr != null) {
                        // the end time must not be before the start time or now
                        if (TimeUtil.parseDate(dateStr, "yyyy-MM-dd HH:mm").compareTo(
                                TimeUtil.parseDate(startTime, "yyyy-MM-dd HH:mm")) >= 0 &&
                                TimeUtil.parseDate(dateStr, "yyyy-MM-dd HH:mm").compareTo(new Date(System.currentTimeMillis())) >= 0) {
                            // Only an accepted end overwrites endTime, so a rejected pick leaves
                            // the earlier end in both the field and the views.
                            endTime = dateStr;
                            String[] strs = dateStr.split(" ");
                            endDateView.setText(strs[0]);
                            endTimeView.setText(strs[1]);
                        } else {
                            ToastUtil.showToast(UbiApplication.getAppContext(), PasscardAuthFragment.this.getResources().getString(R.string.ps_time_choose_err));
                        }
                    }
                }
            });
        }else if(rid == R.id.btn_go){
            // The checks run in order (times, then name, then plate), and the first failure shows
            // its warning and stops. At most one warning appears per tap.
            if(!TextUtils.isEmpty(startDateView.getText()) && !TextUtils.isEmpty(endDateView.getText())){
                if(TextUtils.isEmpty(nameInput.getText())){
                    ToastUtil.showWarning(UbiApplication.getAppContext(),"对方号码不能为空!");
                    return;
                }
                if(TextUtils.isEmpty(plateInput.getText())){
                    ToastUtil.showWarning(UbiApplication.getAppContext(),"车牌号码不能为空!");
                    return;
                }

                submitPasscard();
            }else {
                ToastUtil.showWarning(UbiApplication.getAppContext(), "时间不能为空!");
            }

        }else if(rid == R.id.housingestate_name){
            showEstatePicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads an optional "param1" argument into paramValue when arguments were supplied.
        if (getArguments() != null) {
            paramValue = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindViews fills the fields, including the default times and estate, before the view is
        // returned.
        View view = inflater.inflate(R.layout.fragment_ps_passcar_auth, container, false);
        bindViews(view);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

}
