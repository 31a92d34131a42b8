/*
 * Shows one operation plan's details under three tabs, each backed by a fragment built from the
 * plan object passed in the intent. The intent's type picks the starting tab: 1 opens the owner
 * tab, 2 opens the code tab, and any other value shows no fragment. Tab clicks then swap fragments
 * in the ll_operation container. Every switch passes currentFragment as the outgoing fragment and
 * then stores the new one, so the field tracks the fragment shown last.
 */
package com.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.admin.bean.DevicePlanDetailsVO;
import com.admin.fragment.DeviceOpeDetailFragment;
import com.admin.fragment.TaskOperationDetailOneFragment;
import com.admin.fragment.TaskOperationDetailThreeFragment;
import com.talletor.fzjy.app.activity.BaseActivity;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class OperationDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private DevicePlanDetailsVO planDetails;
    /**
     * Read from the intent key type, defaulting to 0 when absent; only 1 and 2 choose a starting
     * tab.
     */
    private int operationType;
    /**
     * Defaults to 0 when the intent has no id; only the device fragment receives it.
     */
    private int planId;

    private LinearLayout ownerTab;
    private LinearLayout codeTab;
    private LinearLayout errTab;

    /**
     * Null until the first switch, so the first switchContent call gets null as the outgoing
     * fragment.
     */
    Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_task_operation_detail);
        initView();
        // initView must run first, since initData sets alpha on the tab views that initView looks
        // up.
        initData();
    }

    private void initData() {
        planDetails  = (DevicePlanDetailsVO)getIntent().getSerializableExtra("data");
        operationType = getIntent().getIntExtra("type",0);
        planId = getIntent().getIntExtra("id",0);
        if(operationType==1){
            // The selected tab is drawn fully opaque and the other two at half alpha; onClick
            // applies the same scheme.
            ownerTab.setAlpha(1);
            codeTab.setAlpha(0.5f);
            errTab.setAlpha(0.5f);
            TaskOperationDetailOneFragment fragment = new TaskOperationDetailOneFragment(planDetails);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }else if(operationType==2){
            ownerTab.setAlpha(0.5f);
            codeTab.setAlpha(1);
            errTab.setAlpha(0.5f);
            DeviceOpeDetailFragment deviceOpeDetailFragment = new DeviceOpeDetailFragment(planDetails,planId);
            switchContent(currentFragment,deviceOpeDetailFragment,ResourceIds.ll_operation);
            currentFragment = deviceOpeDetailFragment;
        }

    }

    private void initView() {
        ownerTab = (LinearLayout) findViewById(ResourceIds.ly_owner);
        codeTab = findViewById(ResourceIds.ly_code);
        errTab = findViewById(ResourceIds.ly_err);


        ownerTab.setOnClickListener(this);
        codeTab.setOnClickListener(this);
        errTab.setOnClickListener(this);
        titleView = findViewById(ResourceIds.tv_title_name);
        titleView.setText("运维详情");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each click builds a fresh fragment, even when the tapped tab is already showing; the
        // error tab can only be opened from here.
        if(view.getId()==ResourceIds.ly_owner){
            ownerTab.setAlpha(1);
            codeTab.setAlpha(0.5f);
            errTab.setAlpha(0.5f);
            TaskOperationDetailOneFragment fragment = new TaskOperationDetailOneFragment(planDetails);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }else if(view.getId()==ResourceIds.ly_code){
            codeTab.setAlpha(1);
            ownerTab.setAlpha(0.5f);
            errTab.setAlpha(0.5f);
            DeviceOpeDetailFragment deviceOpeDetailFragment = new DeviceOpeDetailFragment(planDetails,planId);
            switchContent(currentFragment,deviceOpeDetailFragment,ResourceIds.ll_operation);
            currentFragment = deviceOpeDetailFragment;
        }else if(view.getId()==ResourceIds.ly_err){
            errTab.setAlpha(1);
            ownerTab.setAlpha(0.5f);
            codeTab.setAlpha(0.5f);
            TaskOperationDetailThreeFragment threeFragment = new TaskOperationDetailThreeFragment(planDetails);
            switchContent(currentFragment,threeFragment, ResourceIds.ll_operation);
            currentFragment = threeFragment;
        }
    }

}
