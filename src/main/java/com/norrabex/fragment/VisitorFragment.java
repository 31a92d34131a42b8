/*
 * Runs a visitor-pass screen with two tabs: a form that issues a pass to a visitor, and a list of
 * visitor requests that can each be audited with a status of 1 or 2. onCreateView inflates the
 * layout, wires the views in initViews, and requests the list at once, so the list is ready before
 * its tab is opened. All three server calls build a map with PV, SEQ and a CMD code (328 submit,
 * 334 list, 336 audit), add a timestamp and a token signed from it, post the map, and read a JSON
 * reply in which "result" 0 means success. The house index chosen in the popup is shared state
 * that picks the FirstPage.paramsList entry a submission uses.
 */
package com.norrabex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.MyCheckPassCarActivity;
import com.norrabex.bean.VisitorCheckBean;

import app.adapter4.PassCheckAdapter;
import app.picker2.DateTimePicker;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.picker.DateTimePickerDialog;

import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import sign.SignUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own views; onClick dispatches on the view id to switch tabs,
 * open pickers or the popup, or submit.
 */
public class VisitorFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private LinearLayout inviteLayout;
    private LinearLayout checkPassLayout;
    private ScrollView    inviteScroll;
    private RecyclerView recyclerView;
    private EditText visitorNameEdit,reasonEdit, carNoEdit, phoneEdit;
    private TextView endTimeView,startTimeView,houseView,submitView;
    private ImageView historyImage;
    private View rootView;
    private PassCheckAdapter checkPassAdapter;
    private TextView titleNameView;
    DateTimePicker startTimePicker;
    DateTimePicker endTimePicker;
    private VillagePopupWindow housePopup;
    /**
     * One map per entry of FirstPage.houseNames, keyed "name", in the same order, so a popup
     * position indexes straight into it.
     */
    private List houseList ;
    /**
     * Starts at 0, so a form sent without opening the popup uses the first house; the same index
     * is read from both houseList and FirstPage.paramsList, so the two must be in the same order.
     */
    private int selectedHouseIndex = 0;
    private Boolean houseSelected = false;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        rootView = layoutInflater.inflate(LayoutRes.v_fragment_second_visitor_pass, viewGroup, false);
        initViews();
        loadVisitorList();
        return rootView;
    }

    private void initViews() {
        endTimeView = rootView.findViewById(ResourceIds.tv_visitor_end_time);
        // Defaults the end to 24 hours from now: 1000*60*60*24 = 86,400,000 ms, which fits in an
        // int before being added to the long. With the start set to now, the default range passes
        // both checks in submitVisitorPass.
        endTimeView.setText(DateTimeUtils.formatTimestamp(System.currentTimeMillis()+1000*60*60*24,"yyyy-MM-dd HH:mm"));
        startTimeView = rootView.findViewById(ResourceIds.tv_visitor_start_time);
        startTimeView.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));
        houseView = rootView.findViewById(ResourceIds.tv_visitor_house);
        reasonEdit = rootView.findViewById(ResourceIds.ed_reason);
        carNoEdit = rootView.findViewById(ResourceIds.ed_visitor_car_no);
        phoneEdit= rootView.findViewById(ResourceIds.ed_visitor_phone);
        visitorNameEdit = rootView.findViewById(ResourceIds.et_visitor_name);
        submitView = rootView.findViewById(ResourceIds.iv_visitor);
        historyImage = rootView.findViewById(ResourceIds.iv_his);
        inviteScroll = rootView.findViewById(ResourceIds.sc_visitor_invite);
        inviteLayout = rootView.findViewById(ResourceIds.ly_visitor_invite);
        checkPassLayout =  rootView.findViewById(ResourceIds.ly_check_pass);
        // The invite tab starts active; the list tab is dimmed to half alpha, and onClick swaps
        // the two alphas on each tab change.
        checkPassLayout.setAlpha(0.5f);

        endTimeView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        houseView.setOnClickListener(this);
        historyImage.setOnClickListener(this);
        submitView.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        checkPassLayout.setOnClickListener(this);

        recyclerView = rootView.findViewById(ResourceIds.rv_check_pass);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no items; loadVisitorList fills it later through setItems. A
        // row's type 1 or 2 is passed unchanged as the audit status, and any other type is
        // ignored.
        checkPassAdapter = new PassCheckAdapter(getActivity(), null, new PassCheckAdapter.PassCheckListener() {
            @Override
            public void onClickListener(VisitorCheckBean visitorCheckBean, Integer type) {
                if(type==1){
                    auditVisitor(type,visitorCheckBean.getTid());
                }else if(type==2){
                    auditVisitor(type,visitorCheckBean.getTid());
                }
            }
        });
        recyclerView.setAdapter(checkPassAdapter);
        //**********titlebar***********************
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back control finishes the host activity rather than popping the fragment.
                getActivity().finish();
            }
        });

        titleNameView = rootView.findViewById(ResourceIds.tv_title_name);
        titleNameView.setText("访客管理");
        //*************titleBar end*************

        initHousePopup();
    }
    /*
     * 申请
PV=1&SEQ=1001&CMD=328&phone=&myPhone=&xqid=&houseid=&st=&et=&pname=&remark=
     */
    private void submitVisitorPass() {
        // ＊＊＊＊＊＊＊Check Input Data ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
        String phone = phoneEdit.getText().toString();
        // An empty phone gets its own message before the format check, so the user sees which rule
        // failed.
        if(phone.length() == 0) {
            AppUtils.showToast(getActivity(), "请输入手机号！");
            return;
        } else if (!AppUtils.isValidPhoneNumber(phone)) {
            AppUtils.showToast(getActivity(), "请输入正确的手机号！");
            return;

        }
        // Checks stop at the first missing field, in the order start time, name, end time.
        if(TextUtils.isEmpty(startTimeView.getText())){
            AppUtils.showToast(getActivity(), "请选择拜访开始时间！");
            return;
        }
        if(TextUtils.isEmpty(visitorNameEdit.getText())){
            AppUtils.showToast(getActivity(), "请填写来访人姓名！");
            return;
        }
        if(TextUtils.isEmpty(endTimeView.getText())){
            AppUtils.showToast(getActivity(), "请选择拜访结束时间！");
            return;
        }

        String startTimeStr = startTimeView.getText().toString();
        String endTimeStr = endTimeView.getText().toString();
        // The pattern must match the one used for the default texts and the pickers, or parse
        // throws.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date startDate = df.parse(startTimeStr);
            Date endDate = df.parse(endTimeStr);
            long diffrence = endDate.getTime() - startDate.getTime();
            // Example: start 10:00 and end 09:30 on the same day give -1,800,000 ms and are
            // rejected; equal times give 0 and pass.
            if (diffrence<0){
                AppUtils.showToast(getActivity(), "请选择正确时间！");
                return ;
            }
            Date nowDate = new Date();
            //* 判断结束时间是否在3天（259200000）内 
            long toFutureEnd = endDate.getTime() - nowDate.getTime();
            // The limit is measured from now, not from the start time: 3 days is 3 × 24 ×
            // 3,600,000 = 259,200,000 ms, so an end 72 hours and one minute ahead is rejected. The
            // start time has no upper bound here.
            if(toFutureEnd>(259200000)) {
                AppUtils.showToast(getActivity(), "预约时间不能超过3天！");
                return ;
            }
        }catch(Exception ignored){}


        Map map = new HashMap();
        map.put("PV", 1);
        map.put("SEQ", 1001);
        map.put("CMD", 328);
        map.put("phone", phone);
        map.put("myPhone", FirstPage.loginBean.getUsername());
        // xqid and houseid come from the shared FirstPage.paramsList at the index picked in the
        // house popup.
        map.put("xqid", FirstPage.paramsList.get(selectedHouseIndex).getXqid());
        map.put("houseid", FirstPage.paramsList.get(selectedHouseIndex).getHouseid());
        // Start and end go out as the displayed "yyyy-MM-dd HH:mm" text, not as timestamps.
        map.put("st", startTimeView.getText().toString());
        map.put("et", endTimeView.getText().toString());
        map.put("pname", visitorNameEdit.getText().toString());
        map.put("remark", reasonEdit.getText().toString());

        Long timeStamp = System.currentTimeMillis();
        map.put("t_timestamp", timeStamp);
        // The token signs a string built from the same timestamp placed in t_timestamp, so both
        // must come from the one value.
        String tokenString = "ts:" + timeStamp + ",key:YOUR_TOKEN_KEY";
        String tToken = SignUtils.sign(tokenString);
        map.put("t_token", tToken);

        // The loading indicator is dismissed on both paths of the callback.
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://service.example:8443/interface_cn.php", map, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppUtils.dismissLoading();

                String respStr;
                try {
                    respStr = new String(responseBody, "utf-8");

                    JSONObject jsObj = new JSONObject(respStr);
                    int result = jsObj.getInt("result");
                    // On success only the phone, name and reason fields are cleared; the times and
                    // house stay for the next pass, and the pass list activity opens.
                    if (result == 0) {
                        AppUtils.showToast(getActivity(), "发放通行证成功！");
                        phoneEdit.setText("");
                        visitorNameEdit.setText("");
                        reasonEdit.setText("");

                        Intent intent = new Intent(getActivity(), MyCheckPassCarActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // A failed reply shows the server's content text; if that key is absent,
                    // getString throws and the catch block ends the handler without a toast.
                    String content = jsObj.getString("content");
                    if(content!=null){
                        AppUtils.showToast(getActivity(), content);
                        return;
                    }
                    AppUtils.showToast(getActivity(), "发放通行证失败！");
                } catch (Exception e) {
                    // Loading was already dismissed at the top of onSuccess, so this repeats the
                    // call for the parse-failure path.
                    AppUtils.dismissLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                AppUtils.showToast(getActivity(), "发放通行证失败！");
            }
        });
    }

    /**
         * 查询访客申请记录
         * PV=1&SEQ=1001&CMD=334&type=2&jyhid=
         */
    private void loadVisitorList(){
    Map map = new HashMap();
    map.put("PV", 1);
    map.put("SEQ", 1001);
    map.put("CMD", 334);
    // type is sent as the string "2", and jyhid is the logged-in username, which is the same value
    // the audit call sends.
    map.put("type", "2");
    map.put("jyhid", FirstPage.loginBean.getUsername());

    Long timeStamp = System.currentTimeMillis();
    map.put("t_timestamp", timeStamp);
    String tokenString = "ts:" + timeStamp + ",key:YOUR_TOKEN_KEY";
    String tToken = SignUtils.sign(tokenString);
    map.put("t_token", tToken);

    AppUtils.showLoading(getActivity());
    XutilsHttp.getInstance().postWithCallback("https://service.example:8443/interface_cn.php", map, new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            AppUtils.dismissLoading();

            String respStr;
            try {
                respStr = new String(responseBody, "utf-8");

                JSONObject jsObj = new JSONObject(respStr);
                int resultCode = jsObj.getInt("result");
                // Any nonzero result leaves the current list unchanged and shows no message.
                if (resultCode == 0) {
                    String data = jsObj.getString("data");
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, so Gson builds
                    // VisitorCheckBean items instead of plain maps.
                    List<VisitorCheckBean> list = gson.fromJson(data, new TypeToken<List<VisitorCheckBean>>() {}.getType());
                    checkPassAdapter.setItems(list);
                }
            } catch (Exception e) {
                AppUtils.dismissLoading();
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppUtils.dismissLoading();
            // Uses the application context for this toast, while the other calls use the activity.
            AppUtils.showToast(UbiApplication.getAppContext(), "请求访客申请记录失败！");
        }
    });
}
    private void initHousePopup() {
        houseList = new ArrayList();
        // A null or empty name array leaves houseList empty, so houseView keeps its layout text
        // and the popup has no rows.
        if (null != FirstPage.houseNames && FirstPage.houseNames.length > 0) {
            for (int i = 0; i < FirstPage.houseNames.length; i++) {
                Map map = new HashMap();
                map.put("name", FirstPage.houseNames[i]);
                houseList.add(map);
            }
        }
        if(houseList.size()>0) {
            houseView.setText((CharSequence) ((Map)houseList.get(0)).get("name"));
        }

        // *** Village PopupWindow ***
        housePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes houseList here and FirstPage.paramsList when submitting, so
                // both must list the houses in the same order.
                selectedHouseIndex = position;
                houseSelected = true;
                houseView.setText((CharSequence) ((Map)houseList.get(selectedHouseIndex)).get("name"));
                // Dismisses only when the popup is still showing, so a second item click does
                // nothing extra.
                if (null != housePopup && housePopup.isShowing()) {
                    housePopup.dismiss();
                }
            }
        }, houseList, false);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Switching tabs only toggles visibility and alpha; neither tab reloads its data.
        if(id==ResourceIds.ly_visitor_invite){
            inviteScroll.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            inviteLayout.setAlpha(1f);
            checkPassLayout.setAlpha(0.5f);
        }else if(id==ResourceIds.ly_check_pass){
            inviteScroll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            checkPassLayout.setAlpha(1f);
            inviteLayout.setAlpha(0.5f);
        }else if (id== ResourceIds.iv_his){
            Intent intent = new Intent(getActivity(), MyCheckPassCarActivity.class);
            startActivity(intent);
        }else if(id==ResourceIds.tv_visitor_end_time){
            // Each picker is created on first use and reused on later clicks.
            if(endTimePicker==null) {
                endTimePicker  = new DateTimePicker();
            }
            endTimePicker.showTimePicker(getActivity(), "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String time, String times) {
                    // A null time leaves the current text as it was.
                    if(time !=null)
                        endTimeView.setText(time);
                }
            });
        }else if(id==ResourceIds.tv_visitor_start_time){
            if(startTimePicker==null) {
                startTimePicker  = new DateTimePicker();
            }
            startTimePicker.showTimePicker(getActivity(), "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String time, String times) {
                    if(time !=null)
                        startTimeView.setText(time);
                }
            });
        }else if(id==ResourceIds.tv_visitor_house){
            if (null != housePopup ) {
                // The popup is anchored to the activity's view with id layout and shown at its
                // bottom centre; the null check covers a click before initHousePopup has run.
                housePopup.showAtLocation((View) getActivity().findViewById(ResourceIds.layout),
                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            }
        }else if(id==ResourceIds.iv_visitor){
            submitVisitorPass();
        }
    }
    /*
    审核
    CMD=336&status=1&tid=1544213
     */
    private void auditVisitor(Integer status,Integer tid) {
        // status is the row's type (1 or 2) and tid is the row's id, both taken from the adapter
        // callback.
        Map map = new HashMap();
        map.put("PV", 1);
        map.put("SEQ", 1001);
        map.put("CMD", 336);
        map.put("tid", tid);
        map.put("status", status);
        map.put("jyhid", FirstPage.loginBean.getUsername());
        Long timeStamp = System.currentTimeMillis();
        map.put("t_timestamp", timeStamp);
        String tokenString = "ts:" + timeStamp + ",key:YOUR_TOKEN_KEY";
        String tToken = SignUtils.sign(tokenString);
        map.put("t_token", tToken);

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://service.example:8443/interface_cn.php", map, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppUtils.dismissLoading();

                String respStr;
                try {
                    respStr = new String(responseBody, "utf-8");

                    JSONObject jsObj = new JSONObject(respStr);
                    int resultCode = jsObj.getInt("result");
                    // Only a successful audit reloads the list, so the changed row is shown again
                    // from the server; -1 and every other code show separate messages and keep the
                    // list as it is.
                    if (resultCode == 0) {
                        // These toasts use the application object, while the failure path uses
                        // AppUtils with the activity.
                        ToastUtil.show(getActivity().getApplication(),"审核成功！");
                        loadVisitorList();
                    }else if(resultCode == -1){
                        ToastUtil.show(getActivity().getApplication(),"对方已是权限用户！");
                    }else{
                        ToastUtil.show(getActivity().getApplication(),"审核权限错误！");
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                AppUtils.showToast(getActivity(), "审核失败！");
            }
        });
    }
}
