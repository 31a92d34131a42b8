/*
 * Fills a read-only detail page for one patrol or cleaning task from the bean passed in the
 * intent, and toggles between two tabs. onCreate reads the intent before building views, because
 * initView uses both the task and the type string while filling the text fields. Optional fields
 * keep their layout text when their value is null, except the inspectors field, which falls back
 * to a fixed label. A nested observer type dismisses the loading indicator when a response of
 * repair tasks arrives or fails.
 */
package com.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admin.bean.PatrolAndCleanBean;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.DateTimeUtils;

import app.res.LayoutRes;
import app.res.ResourceIds;
import com.admin.bean.RepairTaskBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

public class PatrolAndCleanDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView,dotNamesView,patrolTimesView,dotNumView,finishTimeView,inspectorsView,communityView,titleView;
    private LinearLayout ownerTab,codeTab;
    private PatrolAndCleanBean task;
    private View itemView,item1View;
    private LinearLayout contentLayout;
    /**
     * Intent extra type; the string 1 selects the patrol title, and any other value selects the
     * cleaning title.
     */
    private String patrolType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_task_patrol_and_clean_detail);
        // Must come before initView, which dereferences task and patrolType.
        initData();
        initView();
    }

    private void initData() {

        task = (PatrolAndCleanBean)getIntent().getSerializableExtra("data");
        patrolType = getIntent().getStringExtra("type");
    }

    private void initView() {
        contentLayout = (LinearLayout)findViewById(ResourceIds.ly_1);
        item1View = findViewById(ResourceIds.view_item1);
        itemView = findViewById(ResourceIds.view_item);
        ownerTab = findViewById(ResourceIds.ly_owner);
        codeTab = findViewById(ResourceIds.ly_code);

        ownerTab.setOnClickListener(this);
        codeTab.setOnClickListener(this);

        communityView = findViewById(ResourceIds.tv_1);
        nameView = findViewById(ResourceIds.tv_2);
        dotNamesView = findViewById(ResourceIds.tv_3);
        patrolTimesView = findViewById(ResourceIds.tv_4);
        dotNumView = findViewById(ResourceIds.tv_5);
        finishTimeView = findViewById(ResourceIds.tv_6);
        inspectorsView = findViewById(ResourceIds.tv_7);

        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView = findViewById(ResourceIds.tv_title_name);
        if(patrolType.equals("1")){
            titleView.setText("巡查详情");
        } else{
            titleView.setText("保洁详情");
        }
        if(task.getXqName()!=null)communityView.setText(task.getXqName());
        if(task.getName()!=null)nameView.setText(task.getName());

        // Each dot name is followed by a space, so dots A and B give "A B " with a trailing space.
        if(task.getDotName()!=null&&task.getDotName().size()>0){
            String ns = "";
            for(Object dotAppVO:task.getDotName()){
                ns = ns + ((PatrolAndCleanBean.DotAppVO) dotAppVO).getName() +" ";
            }
            dotNamesView.setText(ns);
        }
        // Only the first time window is shown, as its start and end formatted to seconds; when the
        // list has more than one entry, a fixed suffix is appended to that text.
        if(task.getPatrolTimes()!=null&&task.getPatrolTimes().size()>0){
            String pts ;
            long time1 = ((PatrolAndCleanBean.PatrolTime) task.getPatrolTimes().get(0)).getExecutionStartTime();
            long time2 = ((PatrolAndCleanBean.PatrolTime) task.getPatrolTimes().get(0)).getExecutionEndTime();
            if(task.getPatrolTimes().size()>1){
                pts = DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",time1)+" "+DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",time2)+"等";
            }else{
                pts =DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",time1)+" "+DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",time2);
            }

            patrolTimesView.setText(pts);
        }
        if(task.getDotNum()!=null){
            // Concatenated with an empty string so that setText receives the value as text.
            dotNumView.setText(task.getDotNum()+"");
        }
        if(task.getFinishTime()!=null)finishTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",task.getFinishTime()));
        if(task.getInspectorsNames()!=null){
            inspectorsView.setText(task.getInspectorsNames());
        }else{
            inspectorsView.setText("未指派");
        }
    }

    @Override
    public void onClick(View view) {
        // The owner tab shows its indicator and the content layout. The code tab shows the other
        // indicator and removes the content from the layout with GONE, while the indicators use
        // INVISIBLE so they keep their space.
        if(view.getId()==ResourceIds.ly_owner){
            itemView.setVisibility(View.VISIBLE);
            item1View.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }else if(view.getId()==ResourceIds.ly_code){
            itemView.setVisibility(View.INVISIBLE);
            item1View.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps a reference to the activity passed in, and dismisses the shared loading indicator both
     * on error and when a response arrives.
     */
    static class RepairTasksObserver implements BaseServer.MyObserver<JBaseBean<RepairTaskBean[]>> {
        final PatrolAndCleanDetailActivity activity;

        RepairTasksObserver(PatrolAndCleanDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable throwable) {
            AppUtils.dismissLoading();
        }

        @Override
        public void onNext(JBaseBean<RepairTaskBean[]> result) {
            AppUtils.dismissLoading();
            if (result != null && result.getCode() == 200) {
                try {
                    result.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Boolean getCache() {
            return null;
        }
    }
}
