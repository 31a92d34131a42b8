/*
 * Lists the abnormal patrol items of an operation task: every patrol content entry, across all of
 * its dots, whose abnormal flag equals 1. The task comes from the constructor or, after
 * recreation, from saved state under "task", and onCreateView restores it before initList walks
 * it. Tapping an item's detail opens SecondActivity with type "BXBY", and the tapped item itself
 * is not passed along.
 */
package com.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.adapter.PatrolContentAdapter;
import com.service.bean.OperationTaskListBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.norrabex.SecondActivity;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：运维任务--异常事项
 */
public class OperationAbnormalFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private OperationTaskListBean task;
    private RecyclerView recyclerView;
    private PatrolContentAdapter adapter;
    /**
     * Refilled on each initList call with PatrolContentDTOS entries and handed to the adapter as
     * its list.
     */
    private List abnormalItems = new ArrayList<>();
    public OperationAbnormalFragment(OperationTaskListBean task) {
        super();
        this.task = task;
    }

    /**
     * Used by the fragment manager when it recreates this fragment; the task comes back from the
     * saved state.
     */
    public OperationAbnormalFragment() {
        super();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("task", task);
    }

    private void initList() {

        recyclerView = rootView.findViewById(ResourceIds.rv_task_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Cleared first, so a second view creation does not append the same items again.
        abnormalItems.clear();

        if (task.getDotName() != null) {
            for (OperationTaskListBean.DotName d : task.getDotName()) {
                if (d.getPatrolContentDTOS() != null) {
                    for (OperationTaskListBean.DotName.PatrolContentDTOS pcd : d.getPatrolContentDTOS()) {
                        // The null check comes before == 1 so that a null Integer is never
                        // unboxed; any other value, such as 0 or 2, is left out.
                        if (pcd.getAbnormal() != null && pcd.getAbnormal() == 1) {
                            abnormalItems.add(pcd);
                        }
                    }
                }
            }
        }
        adapter = new PatrolContentAdapter(getActivity(), abnormalItems, new PatrolContentAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int pos, OperationTaskListBean.DotName.PatrolContentDTOS contents) {
                Intent intent = new Intent(getActivity(), SecondActivity.class);
                intent.putExtra("type", "BXBY");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A saved task replaces the constructor one; with no saved state, the constructor value
        // stays.
        if (savedInstanceState != null && savedInstanceState.getSerializable("task") != null) {
            task = (OperationTaskListBean) savedInstanceState.getSerializable("task");
        }
        rootView = inflater.inflate(LayoutRes.admin_task_operation_detail_three, container, false);
        // initList finds its RecyclerView through rootView, so it runs only after inflation.
        initList();
        return rootView;
    }


    @Override
    public void onClick(View v) {
    }

}
