/*
 * Shows a facility booking prepared by the launching screen and submits it. initData reads a
 * FacilityUpBean and display strings from the Intent, then fills in the booked time ranges, house
 * name and device lists. It also prefills the applicant name, keeper name and phone from the saved
 * profile. On submit, onClick checks the participant count and theme and copies the form into the
 * bean, and submitFacility posts it as JSON. On a 200 reply the screen returns RESULT_OK with
 * "key" set to "end" and closes.
 */
package com.norrabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import toast.ToastUtil;

import com.google.gson.Gson;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.FacilityUpBean;

import java.util.HashMap;

public class BookFacilityActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView rv_check_time;
    private TextView tv_need_pay,applyer_name,tv_unneed_pay,btn_submit,tv_dev_name,dev_detail,book_time,dev_pay,house_name;
    private EditText keep_name,have_num,applyer_phone,house_title,et_reason;
    /**
     * Comes from the "bean" extra, which the launching Intent must carry, because initData reads
     * its room details without a null check.
     */
    private FacilityUpBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_fragment_second_book_facility);
        // initView must come first, because initData writes into the views it looks up.
        initView();
        initData();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.btn_submit){
            // The button is blocked against double submits. Each early return below re-enables it,
            // and so do both network callbacks.
            btn_submit.setClickable(false);
            // Name and phone are copied before validation, so they reach the bean even when
            // submission stops early.
            bean.setName(applyer_name.getText().toString());
            bean.setPhone(applyer_phone.getText().toString());
            if(TextUtils.isEmpty(have_num.getText())){
                AppUtils.showToast(this, "请输入活动人数");
                btn_submit.setClickable(true);
                return;
            }
            if(TextUtils.isEmpty(house_title.getText())){
                AppUtils.showToast(this, "请输入活动主题");
                btn_submit.setClickable(true);
                return;
            }
            try {
                // Example: "12" gives a joinNum of 12. Text such as "abc", or a number beyond int
                // range, throws NumberFormatException and gets the same prompt as an empty field.
                bean.setJoinNum(Integer.parseInt(have_num.getText().toString()));
            } catch (NumberFormatException e) {
                AppUtils.showToast(this, "请输入活动人数");
                btn_submit.setClickable(true);
                return;
            }
            bean.setQuestionMaster(keep_name.getText().toString());
            bean.setTheme(house_title.getText().toString());
            // The remark is set only when one is typed; otherwise the bean keeps whatever remark
            // it arrived with.
            if(!TextUtils.isEmpty(et_reason.getText())){
                bean.setRemark(et_reason.getText().toString());
            }
            //提交
            submitFacility();
        }
    }
    /**
     * Shows a loading indicator that both onError and onNext dismiss, then posts the bean
     * serialized by Gson as the JSON body.
     */
    private void submitFacility(){
        AppUtils.showLoading(this);
        new HashMap<>();
        Gson gson = new Gson();
        String json = null;
        try {
            // The IllegalAccessException catch is there for toFieldMap, because Gson's toJson
            // throws no checked exception.
            AppUtils.toFieldMap(bean);
            json = gson.toJson(bean);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/app/room/info/addTimedInfo", json, new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                btn_submit.setClickable(true);
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<Object> o) {
                btn_submit.setClickable(true);
                AppUtils.dismissLoading();
                // On any other code the server's message is shown and the screen stays open, so
                // the user can edit and submit again.
                if(o.getCode() == 200){
                    ToastUtil.show(BookFacilityActivity.this,"申请成功！");
                    Intent intent = new Intent();
                    intent.putExtra("key","end");
                    // The caller's result handler receives RESULT_OK with the extra "key" set to
                    // "end".
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtil.show(BookFacilityActivity.this,o.getMsg());
                }
            }
        });
    }
    private void initData(){
        bean = (FacilityUpBean) getIntent().getSerializableExtra("bean");
        String name = getIntent().getStringExtra("name");
        String detail = getIntent().getStringExtra("detail");
        tv_dev_name.setText(name);
        dev_detail.setText(detail);
        String format = "";
        // Each room detail appends a leading space, its start time, the separator " 至 " and its
        // end time, both times formatted as yyyy-MM-dd HH:mm:ss. Two slots give " A 至 B C 至 D";
        // with no details the text stays empty.
        for (FacilityUpBean.RoomDetail roomDetail : bean.getRoomDetails()) {
            format = format + " " + DateTimeUtils.formatTimestamp(roomDetail.getStartTime(),"yyyy-MM-dd HH:mm:ss") + " 至 "+ DateTimeUtils.formatTimestamp(roomDetail.getEndTime(),"yyyy-MM-dd HH:mm:ss");
        }
        book_time.setText(format);

        // FirstPage.selectedHouseIndex must be a valid index into FirstPage.paramsList when this
        // screen opens.
        house_name.setText(FirstPage.paramsList.get(FirstPage.selectedHouseIndex.intValue()).getHousename());

        // Reads the profile saved under "personal_key"; if none is stored, the name and phone
        // fields start empty for the user to fill in.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        if(null!=personalBean){
            applyer_name.setText(personalBean.getNickname());
            keep_name.setText(personalBean.getNickname());
            applyer_phone.setText(personalBean.getPhone());
        }
        // The paid and free device texts are replaced only when the bean carries them; otherwise
        // the layout's own text stays.
        if(null!=bean.getPaidDevices()){
            tv_need_pay.setText(bean.getPaidDevices());
        }
        if(null!=bean.getDevices()){
            tv_unneed_pay.setText(bean.getDevices());
        }
    }
    private void initView(){
        house_name = findViewById(ResourceIds.house_name);
        dev_pay = findViewById(ResourceIds.dev_pay);
        dev_detail = findViewById(ResourceIds.dev_detail);
        tv_dev_name = findViewById(ResourceIds.tv_dev_name);
        book_time = findViewById(ResourceIds.book_time);
        et_reason = findViewById(ResourceIds.et_reason);
        keep_name = findViewById(ResourceIds.keep_name);
        have_num = findViewById(ResourceIds.have_num);
        applyer_phone = findViewById(ResourceIds.applyer_phone);
        house_title = findViewById(ResourceIds.house_title);
        tv_unneed_pay = findViewById(ResourceIds.tv_unneed_pay);
        tv_need_pay = findViewById(ResourceIds.tv_need_pay);
        applyer_name = findViewById(ResourceIds.applyer_name);
        btn_submit = findViewById(ResourceIds.btn_submit);
        btn_submit.setOnClickListener(this);
        rv_check_time = findViewById(ResourceIds.rv_check_time);
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        // headTitle is not declared here, so it comes from BaseActivity; the shared header's
        // iv_his icon is hidden on this screen.
        headTitle = findViewById(ResourceIds.tv_title_name);
        headTitle.setText("申请设施");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
