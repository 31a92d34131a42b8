/*
 * Shows the summary fields of one operation task: its xq name, name, dot count, start date, patrol
 * time windows and nick name. The task comes from the constructor or, after recreation, from saved
 * state under "task". onCreateView restores the task, inflates the layout and then calls bindData.
 * A field is set only when its value is non-null, so a null leaves whatever text the layout
 * already shows.
 */
package com.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.service.bean.OperationTaskListBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.DateTimeUtils;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：运维任务详情
 */
public class OperationDetailFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private List items = new ArrayList<>();
    private OperationTaskListBean task;
    private TextView xqNameView;
    private TextView nameView;
    private TextView dotNumView;
    private TextView startTimeView;
    private TextView patrolTimeView;
    private TextView nickNameView;
    public OperationDetailFragment(OperationTaskListBean operationTaskListBean) {
        super();
        this.task = operationTaskListBean;
    }

    /**
     * Used by the fragment manager when it recreates this fragment; the task comes back from the
     * saved state.
     */
    public OperationDetailFragment() {
        super();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "task" key that onCreateView reads back.
        outState.putSerializable("task", task);
    }


    private void bindData(){
        xqNameView=rootView.findViewById(ResourceIds.tv_1);
        nameView=rootView.findViewById(ResourceIds.tv_2);
        dotNumView=rootView.findViewById(ResourceIds.tv_3);
        startTimeView=rootView.findViewById(ResourceIds.tv_4);
        patrolTimeView=rootView.findViewById(ResourceIds.tv_5);
        nickNameView=rootView.findViewById(ResourceIds.tv_6);

        if(task.getXqName()!=null){
            xqNameView.setText(task.getXqName());
        }
        if(task.getName()!=null){
            nameView.setText(task.getName());
        }
        if(task.getDotNum()!=null){
            // dotNum is turned into text by string concatenation, so 12 shows as "12".
            dotNumView.setText(task.getDotNum()+"");
        }
        if(task.getExecutionStartTime()!=null){
            // Formatted with the yyyy-MM-dd pattern, so the time of day is dropped.
            startTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd",task.getExecutionStartTime()));
        }
        if(task.getExecutionStartTime()!=null){
            startTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd",task.getExecutionStartTime()));
        }
        // Each window is shown on its own line. With one window, both ends show full date and
        // time. With more, each later window's end shows only HH:mm:ss. An empty list shows "".
        if(task.getPatrolTime()!=null){
            // Built up across the loop, with the empty string marking that no window has been
            // added yet.
            String timeString="";
            for(int i=0;i<task.getPatrolTime().size();i++){
                if(timeString.equals("")){
                    timeString=DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",task.getPatrolTime().get(i).getExecutionStartTime())+
                            " - "+ DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",task.getPatrolTime().get(i).getExecutionEndTime());
                }else{
                    timeString=timeString+"\n"+DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",task.getPatrolTime().get(i).getExecutionStartTime())+
                            " - "+ DateTimeUtils.formatMillis("HH:mm:ss",task.getPatrolTime().get(i).getExecutionEndTime());
                }
            }
            // The view is set even for an empty list, which replaces any text the layout held with
            // "".
            patrolTimeView.setText(timeString);
        }
        if(task.getNickName()!=null){
            nickNameView.setText(task.getNickName());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Saved state overrides the constructor task; without it, the constructor value is used.
        if (savedInstanceState != null && savedInstanceState.getSerializable("task") != null) {
            task = (OperationTaskListBean) savedInstanceState.getSerializable("task");
        }
        rootView = inflater.inflate(LayoutRes.admin_task_operation_detail_one, container, false);
        // bindData looks up its views through rootView, so it runs only after inflation.
        bindData();
        return rootView;
    }


    @Override
    public void onClick(View v) {
    }

}
