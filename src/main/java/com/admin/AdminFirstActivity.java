package com.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.admin.fragment.AdminMainPage;
import com.admin.fragment.AdminTaskPage;
import com.admin.fragment.ServiceListFragment;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.taldania.AdminWebActivity;

import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * The property admin's shell (管理端), opened from the role switch of the mine page. Its tabs hold
 * the admin home, the task lists and the apps menu; the mine tab opens the web console with the
 * role switch, passing on the extras this screen got (url, managerList, phone, client).
 */
public class AdminFirstActivity extends BaseActivity implements View.OnClickListener {
    private AdminMainPage mainPage;
    private AdminTaskPage taskPage;
    private ServiceListFragment applyPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_first_activity);
        findViewById(ResourceIds.ll_admin_main).setOnClickListener(this);
        findViewById(ResourceIds.ll_admin_task).setOnClickListener(this);
        findViewById(ResourceIds.ll_admin_apply).setOnClickListener(this);
        findViewById(ResourceIds.ll_admin_mine).setOnClickListener(this);
        mainPage = new AdminMainPage();
        switchContent(null, mainPage, ResourceIds.ll_admin_frameLayout);
    }

    /** Opens the task tab; the home tiles call it with the to-do state they count (0 for all). */
    public void showPage(int state) {
        if (taskPage == null) taskPage = new AdminTaskPage();
        taskPage.showState(state == 5 ? 6 : state); // tile 5 counts state 6 (AdminMainPage.loadTodoCounts)
        switchContent(mContent, taskPage, ResourceIds.ll_admin_frameLayout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ll_admin_main) {
            switchContent(mContent, mainPage, ResourceIds.ll_admin_frameLayout);
        } else if (id == ResourceIds.ll_admin_task) {
            showPage(0);
        } else if (id == ResourceIds.ll_admin_apply) {
            if (applyPage == null) applyPage = new ServiceListFragment();
            switchContent(mContent, applyPage, ResourceIds.ll_admin_frameLayout);
        } else if (id == ResourceIds.ll_admin_mine) {
            Intent intent = new Intent(getIntent());
            intent.setClass(this, AdminWebActivity.class);
            startActivity(intent);
        }
    }
}
