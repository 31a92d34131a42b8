/*
 * Lists a plan's devices through AbnormalDeviceAdapter, which receives the whole plan object, not
 * a list. A detail tap on any row opens SecondActivity with type "BXBY". The plan comes from the
 * one-argument constructor or, after recreation, from the "planDetails" argument, and it is
 * restored in onCreateView before initViews uses it.
 */
package com.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.DevicePlanDetailsVO;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.norrabex.SecondActivity;

import app.adapter.AbnormalDeviceAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class TaskOperationDetailThreeFragment extends PsRepairBaseFragment implements View.OnClickListener{

    private View rootView;

    private RecyclerView taskRecycler;

    private AbnormalDeviceAdapter taskAdapter;
    private List items = new ArrayList();
    private DevicePlanDetailsVO planDetails;
    /**
     * Used by the fragment manager when it recreates this fragment; the plan comes back from the
     * arguments.
     */
    public TaskOperationDetailThreeFragment(){
    }

    public TaskOperationDetailThreeFragment(DevicePlanDetailsVO planDetails){
        this.planDetails=planDetails;
        Bundle args = new Bundle();
        args.putSerializable("planDetails", planDetails);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The serialized copy in the arguments is the only source of the plan once the fragment
        // manager has rebuilt this fragment through the no-argument constructor.
        if (planDetails == null && getArguments() != null) {
            planDetails = (DevicePlanDetailsVO) getArguments().getSerializable("planDetails");
        }
        rootView = inflater.inflate(LayoutRes.admin_task_operation_detail_three, container, false);
        initViews();
        return rootView;
    }
    private void initViews(){
        taskRecycler=rootView.findViewById(ResourceIds.rv_task_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        taskRecycler.setLayoutManager(linearLayoutManager);
        // The row index and device passed to onDetailClick are not used, so every row opens the
        // same screen with the same extra.
        taskAdapter = new AbnormalDeviceAdapter(getActivity(), planDetails, new AbnormalDeviceAdapter.OnAbnormalClickListener() {
            @Override
            public void onDetailClick(int i, DevicePlanDetailsVO.DeviceOpeVO vo) {
                Intent intent = new Intent(getActivity(), SecondActivity.class);
                // This is the same icon code as the entry in the service menu's first group,
                // passed here under the "type" key.
                intent.putExtra("type", "BXBY");
                startActivity(intent);
            }
        });
        taskRecycler.setAdapter(taskAdapter);
    }
    @Override
    public void onClick(View v) {

    }
}
