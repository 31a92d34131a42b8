/*
 * Shows the summary of one device plan: xq name, plan name, device count, start date, patrol time
 * windows and inspector names. Each view is filled only when its source value is non-null, so
 * otherwise it keeps the layout's own text. The plan comes from the one-argument constructor or,
 * after recreation, from the "planDetails" argument, and it is restored in onCreateView before
 * bindViews reads it.
 */
package com.admin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.admin.bean.DevicePlanDetailsVO;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.DateTimeUtils;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class TaskOperationDetailOneFragment extends PsRepairBaseFragment implements View.OnClickListener{

    private TextView xqNameView;
    private TextView nameView;
    private TextView deviceCountView;
    private TextView startTimeView;
    private TextView patrolTimeView;
    private TextView inspectorView;

    private View rootView;

    private List items = new ArrayList();
    private DevicePlanDetailsVO planDetails;
    /**
     * Used by the fragment manager when it recreates this fragment; the plan comes back from the
     * arguments.
     */
    public TaskOperationDetailOneFragment(){
    }

    /**
     * The plan must be non-null, because bindViews dereferences it without a check. It is also
     * stored in the arguments so that a recreated instance can restore it.
     */
    public TaskOperationDetailOneFragment(DevicePlanDetailsVO planDetails){
        this.planDetails = planDetails;
        Bundle args = new Bundle();
        args.putSerializable("planDetails", planDetails);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a recreated instance reaches the arguments, because the constructor path has
        // already set the field.
        if (planDetails == null && getArguments() != null) {
            planDetails = (DevicePlanDetailsVO) getArguments().getSerializable("planDetails");
        }
        rootView = inflater.inflate(LayoutRes.admin_task_operation_detail_one, container, false);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        xqNameView = rootView.findViewById(ResourceIds.tv_1);
        nameView = rootView.findViewById(ResourceIds.tv_2);
        deviceCountView = rootView.findViewById(ResourceIds.tv_3);
        startTimeView = rootView.findViewById(ResourceIds.tv_4);
        patrolTimeView = rootView.findViewById(ResourceIds.tv_5);
        inspectorView = rootView.findViewById(ResourceIds.tv_6);

        if(planDetails.getXqName()!=null){
            xqNameView.setText(planDetails.getXqName());
        }
        if(planDetails.getName()!=null){
            nameView.setText(planDetails.getName());
        }
        String names="";
        if(planDetails.getDeviceOpeVOS()!=null){
            // Shows the number of entries in the device list, so an empty list shows "0" and a
            // null list leaves the layout text.
            deviceCountView.setText(""+planDetails.getDeviceOpeVOS().size());
        }
        if(planDetails.getExecutionStartTime()!=null){
            // Date-only pattern, so the time of day is dropped from the start time.
            startTimeView.setText(DateTimeUtils.formatMillis
                    ("yyyy-MM-dd",planDetails.getExecutionStartTime()));
        }
        if(planDetails.getExecutionStartTime()!=null){
            startTimeView.setText(DateTimeUtils.formatMillis
                    ("yyyy-MM-dd",planDetails.getExecutionStartTime()));
        }
        if(planDetails.getPatrolTimeDTOS()!=null){
            String timeString = "";
            // Builds one "start - end" line per patrol window, with a newline only between lines.
            // Two windows give "A - B\nC - D", while an empty list gives "" and blanks the view.
            for(int i=0;i<planDetails.getPatrolTimeDTOS().size();i++){
                if(timeString.equals("")){
                    timeString = DateTimeUtils.formatMillis
                            ("yyyy-MM-dd HH:mm:ss",planDetails.getPatrolTimeDTOS().get(i).getExecutionStartTime())
                            +" - "+
                            DateTimeUtils.formatMillis
                                    ("yyyy-MM-dd HH:mm:ss",planDetails.getPatrolTimeDTOS().get(i).getExecutionEndTime());
                }else {
                    timeString = timeString + "\n" + DateTimeUtils.formatMillis
                            ("yyyy-MM-dd HH:mm:ss",planDetails.getPatrolTimeDTOS().get(i).getExecutionStartTime())
                            +" - "+
                            DateTimeUtils.formatMillis
                                    ("yyyy-MM-dd HH:mm:ss",planDetails.getPatrolTimeDTOS().get(i).getExecutionEndTime());
                }
            }
            patrolTimeView.setText(timeString);
        }
        if(planDetails.getInspectorsName()!=null&&planDetails.getInspectorsName().size()>0){
            // Each name is followed by a space, so two inspectors X and Y show "X Y " with a
            // trailing space. A null name is added as the text "null" by string concatenation.
            for(DevicePlanDetailsVO.PersonVO v:planDetails.getInspectorsName()){
                names = names + v.getName()+" ";
            }
            inspectorView.setText(names);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
