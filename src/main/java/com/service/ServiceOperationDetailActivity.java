/*
 * Shows one maintenance task in a three-tab screen, with a task-info tab, a second tab built with
 * the task id, and an abnormal-report tab. The task bean, a numeric type and an id arrive as
 * Intent extras. The type picks the tab that opens first. Each tab switch builds a new fragment,
 * which is passed with the fragment shown before it to the base class's switchContent, targeting
 * the ll_operation container. The active tab is shown at full opacity and the other two are dimmed
 * to half.
 */
package com.service;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.service.bean.OperationTaskListBean;
import com.service.fragment.OperationAbnormalFragment;
import com.service.fragment.OperationDetailFragment;
import com.service.fragment.ServiceOperationDetailTwo;
import com.talletor.fzjy.app.activity.BaseActivity;

public class ServiceOperationDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab headers for the info, second and abnormal tabs; initData also reads them, so they must
     * be bound first.
     */
    private LinearLayout ownerTab,codeTab,errTab;

    private OperationTaskListBean taskBean;
    private int taskType;
    private int taskId;
    private TextView titleView;
    /**
     * Fragment currently in ll_operation, handed to switchContent as the old one; it must be
     * reassigned after every switch or the next switch receives a stale fragment.
     */
    Fragment currentFragment = null;

    /**
     * Reads the extras and opens the tab named by the type, so initView must run first or the tab
     * fields are still null.
     */
    private void initData() {
        taskBean = (OperationTaskListBean) getIntent().getSerializableExtra("data");
        taskType = getIntent().getIntExtra("type",0);
        taskId = getIntent().getIntExtra("id",0);

        // Type 2 opens the second tab and type 1 the info tab. Any other value, including the
        // default 0 when the extra is missing, shows no fragment and leaves the tab alpha as the
        // layout sets it.
        if(taskType==2){
            ownerTab.setAlpha(0.5f);
            codeTab.setAlpha(1f);
            errTab.setAlpha(0.5f);
            ServiceOperationDetailTwo fragment = new ServiceOperationDetailTwo(taskBean,taskId);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }else if(taskType==1){
            ownerTab.setAlpha(1f);
            codeTab.setAlpha(0.5f);
            errTab.setAlpha(0.5f);
            OperationDetailFragment fragment = new OperationDetailFragment(taskBean);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }


    }
    /**
     * Binds the three tabs to this activity's onClick and makes the back button finish the screen.
     */
    private void initView(){
        ownerTab = findViewById(ResourceIds.ly_owner);
        codeTab = findViewById(ResourceIds.ly_code);
        errTab = findViewById(ResourceIds.ly_err);
        ownerTab.setOnClickListener(this);
        codeTab.setOnClickListener(this);
        errTab.setOnClickListener(this);
        titleView = (TextView) findViewById(ResourceIds.tv_title_name);
        titleView.setText("运维详情");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each click builds a fresh fragment from the same taskBean instead of reusing the
        // previous one, so fragment state is rebuilt on every switch.
        int id = v.getId();
        if(id==ResourceIds.ly_owner){
            ownerTab.setAlpha(1f);
            codeTab.setAlpha(0.5f);
            errTab.setAlpha(0.5f);
            OperationDetailFragment fragment = new OperationDetailFragment(taskBean);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }else if(id==ResourceIds.ly_code){
            codeTab.setAlpha(1f);
            ownerTab.setAlpha(0.5f);
            errTab.setAlpha(0.5f);
            ServiceOperationDetailTwo fragment = new ServiceOperationDetailTwo(taskBean,taskId);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }else if(id==ResourceIds.ly_err){
            errTab.setAlpha(1f);
            ownerTab.setAlpha(0.5f);
            codeTab.setAlpha(0.5f);
            OperationAbnormalFragment fragment = new OperationAbnormalFragment(taskBean);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_task_operation_detail);
        // View binding comes before initData, which depends on the tab fields.
        initView();
        initData();
    }
}
