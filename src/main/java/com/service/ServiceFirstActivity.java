package com.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.service.fragment.ServiceMainPage;
import com.service.fragment.ServiceMenuFragment;
import com.service.fragment.ServiceTaskPage;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.taldania.AdminWebActivity;

import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * The service worker's shell (服务端), opened from the role switch of the mine page. Its tabs hold
 * the service home, the task lists and the apps menu; the mine tab opens the web console with the
 * role switch, passing on the extras this screen got (url, managerList, phone, client).
 */
public class ServiceFirstActivity extends BaseActivity implements View.OnClickListener {
    private ServiceMainPage mainPage;
    private ServiceTaskPage taskPage;
    private ServiceMenuFragment applyPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.service_first_activity);
        findViewById(ResourceIds.ll_service_main).setOnClickListener(this);
        findViewById(ResourceIds.ll_service_task).setOnClickListener(this);
        findViewById(ResourceIds.ll_service_apply).setOnClickListener(this);
        findViewById(ResourceIds.ll_service_mine).setOnClickListener(this);
        mainPage = new ServiceMainPage();
        switchContent(null, mainPage, ResourceIds.ll_service_frameLayout);
    }

    /** Opens the task tab; the home tiles call it with the state they count (0 for all). */
    public void switchPage(int state) {
        if (taskPage == null) taskPage = new ServiceTaskPage();
        taskPage.showState(state);
        switchContent(mContent, taskPage, ResourceIds.ll_service_frameLayout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ll_service_main) {
            switchContent(mContent, mainPage, ResourceIds.ll_service_frameLayout);
        } else if (id == ResourceIds.ll_service_task) {
            switchPage(0);
        } else if (id == ResourceIds.ll_service_apply) {
            if (applyPage == null) applyPage = new ServiceMenuFragment();
            switchContent(mContent, applyPage, ResourceIds.ll_service_frameLayout);
        } else if (id == ResourceIds.ll_service_mine) {
            Intent intent = new Intent(getIntent());
            intent.setClass(this, AdminWebActivity.class);
            startActivity(intent);
        }
    }
}
