/*
 * Shows one permission application passed in as the "bean" extra and lets a reviewer pass or
 * reject it with a single POST. The pass and fail buttons both go through onClick to submitCheck
 * with state 1 or 2, which picks the endpoint and sends the application id and the logged-in user
 * name. On a 200 reply it broadcasts "update_check_power" and closes.
 */
package com.taltezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.ApplyPowerCheckBean;

import app.res.LayoutRes;
import app.res.ResourceIds;
import toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限审核
 */
public class ApplyPowerCheckActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView historyIcon;
    /**
     * The application under review; its id names the record in both requests.
     */
    private ApplyPowerCheckBean checkBean;
    private TextView xqView;
    private TextView houseView;
    private TextView nameView;
    private TextView phoneView;
    private TextView passView;
    private TextView failView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_fragment_third_apply_power_check);
        // initView reads this bean without a null check, so the launching Intent must supply it.
        checkBean = (ApplyPowerCheckBean) getIntent().getSerializableExtra("bean");
        initView();
    }


    private void initView() {
        historyIcon = findViewById(ResourceIds.iv_his);
        historyIcon.setVisibility(View.GONE);
        xqView = findViewById(ResourceIds.tv_xq);
        houseView = findViewById(ResourceIds.tv_house);
        nameView = findViewById(ResourceIds.tv_name);
        phoneView = findViewById(ResourceIds.tv_phone);
        // Only non-null fields replace the layout's text.
        if(checkBean.getHouseName() != null){
            houseView.setText(checkBean.getHouseName());
        }
        if(checkBean.getName() != null){
            nameView.setText(checkBean.getName());
        }
        if(checkBean.getPhone() != null){
            phoneView.setText(checkBean.getPhone());
        }
        passView = findViewById(ResourceIds.tv_pass);
        passView.setOnClickListener(this);
        failView = findViewById(ResourceIds.tv_fail);
        failView.setOnClickListener(this);

        titleView = findViewById(ResourceIds.tv_title_name);
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        titleView.setText("权限审核");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id == ResourceIds.tv_pass){
            submitCheck(1);
        }
        if(id == ResourceIds.tv_fail){
            submitCheck(2);
        }
    }

    private void submitCheck(int state){
        //提交审核结果：1 通过，其他 不通过
        Map params = new HashMap();
        // Both endpoints receive id and systemJyh as parameters.
        params.put("id",checkBean.getId());
        params.put("systemJyh",FirstPage.loginBean.getUsername());
        String url;
        if(state == 1){
            // The pass URL also carries the user name and id in its path: user "u1" and id 42 give
            // .../check/pass/u1/42.
            url = "https://www.service.example/intellmanagerV3.0/app/house/user/identify/check/pass/" + FirstPage.loginBean.getUsername() +
                    "/" + checkBean.getId();
        }else{
             // The fail URL has no path values, so the record is named only by the parameters.
             url = "https://www.service.example/intellmanagerV3.0/app/house/user/identify/check/fail/";
        }

        XutilsHttp.getInstance().postWithParams(url, params, new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JBaseBean<Object> jBaseBean) {
                // Any other reply leaves the screen open.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    ToastUtil.show(UbiApplication.getAppContext(),"审核成功");
                    Intent intent = new Intent();
                    // Lets receivers of "update_check_power" refresh before this screen closes.
                    intent.setAction("update_check_power");
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }
}
