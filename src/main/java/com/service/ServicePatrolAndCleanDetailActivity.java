/*
 * Shows the detail of a patrol or cleaning task in two tabs that both work from one
 * PatrolAndCleanBean taken from the Intent. The string extra "type" chooses the title and is also
 * passed to both tab fragments. The first tab opens at startup. Clicks swap between a detail
 * fragment and a task fragment through the base class's switchContent, moving a visible underline
 * view to the selected tab. A nested observer type is declared for repair-task responses.
 */
package com.service;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.PatrolAndCleanBean;
import com.service.fragment.PatrolCleanDetailFragment;
import com.service.fragment.PatrolTaskDetailFragment;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.admin.bean.RepairTaskBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

public class ServicePatrolAndCleanDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ownerTab,codeTab;

    private PatrolAndCleanBean patrolBean;
    private TextView titleView;
    /**
     * Fragment last given to switchContent. It is null before the first switch in initView and
     * must be updated after each one.
     */
    Fragment currentFragment = null;
    private String taskType;
    /**
     * Underline markers: itemView belongs to the first tab and itemView1 to the second, and
     * exactly one is made visible per click.
     */
    private View itemView,itemView1;

    /**
     * Only reads the extras. It runs before initView, because initView reads taskType to pick the
     * title and the first fragment.
     */
    private void initData() {
        patrolBean = (PatrolAndCleanBean) getIntent().getSerializableExtra("data");
        taskType = getIntent().getStringExtra("type");

    }
    private void initView(){
        itemView1 = findViewById(ResourceIds.view_item1);
        itemView = findViewById(ResourceIds.view_item);
        ownerTab = findViewById(ResourceIds.ly_owner);
        codeTab = findViewById(ResourceIds.ly_code);
        ownerTab.setOnClickListener(this);
        codeTab.setOnClickListener(this);
        // Forces the second tab visible, whatever the layout declares.
        codeTab.setVisibility(View.VISIBLE);
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        titleView = (TextView) findViewById(ResourceIds.tv_title_name);
        // "1" gets the patrol title and any other string gets the cleaning title. A missing "type"
        // extra leaves taskType null and this call throws.
        if(taskType.equals("1")){
            titleView.setText("巡查详情");
        }else{
            titleView.setText("保洁详情");
        }
        // Opens the first tab without changing the underline views, so their initial visibility
        // comes from the layout.
        PatrolCleanDetailFragment fragment = new PatrolCleanDetailFragment(patrolBean,taskType);
        switchContent(currentFragment,fragment, ResourceIds.ll_operation);
        currentFragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==ResourceIds.ly_owner){
            itemView.setVisibility(View.VISIBLE);
            itemView1.setVisibility(View.INVISIBLE);
            PatrolCleanDetailFragment fragment = new PatrolCleanDetailFragment(patrolBean,taskType);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }else if(v.getId()==ResourceIds.ly_code ){
            itemView.setVisibility(View.INVISIBLE);
            itemView1.setVisibility(View.VISIBLE);
            PatrolTaskDetailFragment fragment = new PatrolTaskDetailFragment(patrolBean,taskType);
            switchContent(currentFragment,fragment, ResourceIds.ll_operation);
            currentFragment = fragment;
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_task_patrol_and_clean_detail);
        // The order matters: initView dereferences taskType, which only initData sets.
        initData();
        initView();
    }

    /**
     * Static nested observer that holds the activity through an explicit field, not an implicit
     * outer reference.
     */
    static class RepairTasksObserver implements BaseServer.MyObserver<JBaseBean<RepairTaskBean[]>> {
        final ServicePatrolAndCleanDetailActivity activity;

        RepairTasksObserver(ServicePatrolAndCleanDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(Throwable e) {
            AppUtils.dismissLoading();
        }

        @Override
        public void onNext(JBaseBean<RepairTaskBean[]> taskBeanJBaseBean) {
            AppUtils.dismissLoading();
            if(taskBeanJBaseBean!=null){
                // Only a response code of 200 reaches the data read.
                if(taskBeanJBaseBean.getCode()==200){
                    try{
                        taskBeanJBaseBean.getData();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public Boolean getCache() {
            return null;
        }
    }
}
