/*
 * Fills a detail screen for one patrol-and-clean record: its xq name, name, dot names, first
 * patrol window, dot count, finish time and inspectors. The record is passed once through the
 * constructor and kept only in the bean field; it is not written to saved state. onCreateView
 * inflates the layout, then bindData writes each non-null value into its text view. A null value
 * leaves the layout's text in place, except for the inspectors, which fall back to "未指派".
 */
package com.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.admin.bean.PatrolAndCleanBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.DateTimeUtils;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：巡查保洁详情
 */
public class PatrolCleanDetailFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private TextView xqNameView;
    private TextView nameView;
    private TextView dotNamesView;
    private TextView timesView;
    private TextView dotNumView;
    private TextView finishTimeView;
    private TextView inspectorsView;

    private PatrolAndCleanBean bean;
    private List items = new ArrayList<>();

    public PatrolCleanDetailFragment(PatrolAndCleanBean bean, String type) {
        super();
        this.bean = bean;
    }

    private void bindData() {

        // The seven views are found by position-style ids tv_1 to tv_7, in the same order as the
        // fields are filled below.
        xqNameView = rootView.findViewById(ResourceIds.tv_1);
        nameView = rootView.findViewById(ResourceIds.tv_2);
        dotNamesView = rootView.findViewById(ResourceIds.tv_3);
        timesView = rootView.findViewById(ResourceIds.tv_4);
        dotNumView = rootView.findViewById(ResourceIds.tv_5);
        finishTimeView = rootView.findViewById(ResourceIds.tv_6);
        inspectorsView = rootView.findViewById(ResourceIds.tv_7);

        if (bean.getXqName() != null) {
            xqNameView.setText(bean.getXqName());
        }
        if (bean.getName() != null) {
            nameView.setText(bean.getName());
        }
        if (bean.getDotName() != null && bean.getDotName().size() > 0) {
            String dotNameString = "";
            for (PatrolAndCleanBean.DotAppVO d : bean.getDotName()) {
                // Each name is followed by a space, so two dots named A and B show "A B " with a
                // trailing space.
                dotNameString = dotNameString + d.getName() + " ";
            }
            dotNamesView.setText(dotNameString);
        }
        if (bean.getPatrolTimes() != null && bean.getPatrolTimes().size() > 0) {
            String timesString = "";
            // Only the first window's start and end are read, whatever the size of the list.
            long start = bean.getPatrolTimes().get(0).getExecutionStartTime();
            long end = bean.getPatrolTimes().get(0).getExecutionEndTime();
            // With more than one window, "等" is appended to show that more exist; for example,
            // three windows show the first window's start and end followed by "等".
            if (bean.getPatrolTimes().size() > 1) {
                timesString = DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", start) + " " + DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", end) + "等";
            } else {
                timesString = DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", start) + " " + DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", end);
            }
            timesView.setText(timesString);
        }
        if (bean.getDotNum() != null) {
            // dotNum is turned into text by string concatenation.
            dotNumView.setText(bean.getDotNum() + "");
        }
        if (bean.getFinishTime() != null) {
            finishTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getFinishTime()));
        }
        if (bean.getInspectorsNames() != null) {
            inspectorsView.setText(bean.getInspectorsNames());
        } else {
            // A null inspectors string shows "未指派" instead of leaving the field as the layout had
            // it.
            inspectorsView.setText("未指派");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindData needs rootView, so inflation comes first.
        rootView = inflater.inflate(LayoutRes.service_task_p_c_detail_one, container, false);
        bindData();
        return rootView;
    }


    @Override
    public void onClick(View v) {
    }

}
