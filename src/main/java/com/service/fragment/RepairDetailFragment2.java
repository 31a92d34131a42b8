/*
 * Shows one repair record as a read-only detail page with a status line, times, description,
 * photos, task type, facility and address. onCreateView inflates the layout, then initViews looks
 * up the views and fills the title and header tabs, and only then does bindRepair copy the record
 * into those views, so the two calls must run in that order. The record comes only from the
 * one-argument constructor; when it is null, bindRepair changes nothing and the layout's own
 * content stays. The back row closes the host activity.
 */
package com.service.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.bean.RepairVO;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;

import app.res.ResourceIds;
import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.PhotoAdapter;
import app.popup.SpacingItemDecoration;
import app.adapter3.ServiceHeadAdapter;

public class RepairDetailFragment2 extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView titleNameView;
    private ImageView historyImage;
    private LinearLayout backLayout;
    private RecyclerView serviceRecycler;
    private RecyclerView pictureRecycler;
    private TextView typeServiceView;
    private TextView locationView;
    private TextView deviceView;
    private TextView descView;
    private TextView statusView;
    private TextView timeView;
    private TextView finishTimeView;
    /**
     * The repair record shown on the page; null when the no-argument constructor was used.
     */
    private RepairVO repairVO;
    private TextView choiceView;
    private TextView doneView;

    @SuppressLint("ValidFragment")
    public RepairDetailFragment2(RepairVO repairVO) {
        this.repairVO = repairVO;
    }

    /**
     * Used by the fragment manager when it recreates this fragment. repairVO then stays null.
     */
    public RepairDetailFragment2() {
    }

    /**
     * Checks each field for null on its own, so a missing value leaves that view as the layout
     * defines it instead of blanking it.
     */
    private void bindRepair() {
        if (repairVO != null) {
            // Status codes 2 through 11 each choose a status label, the timestamps for the two
            // time lines, and which of the two action labels, doneView and choiceView, are shown.
            // A null status or any other code leaves these views unchanged. Actions are only ever
            // made visible here and never hidden, so their starting visibility comes from the
            // layout.
            if (repairVO.getStatus() != null) {
                // Code 2 is the only case that shows both actions as accept (接单) and decline
                // (不接单); its time line takes the creation time under a plain 时间 label.
                if (repairVO.getStatus() == 2) {
                    statusView.setText("待确认接单");
                    if (repairVO.getGmtCreate() != null) {
                        timeView.setText("时间：" + repairVO.getGmtCreate());
                    }
                    doneView.setVisibility(View.VISIBLE);
                    choiceView.setVisibility(View.VISIBLE);
                    doneView.setText("接单");
                    choiceView.setText("不接单");
                } else if (repairVO.getStatus() == 3) {
                    // Code 3 shows both actions, as finish (完成) and fill form (填写表单), and its time
                    // line shows the last-modified time as the accept time.
                    statusView.setText("已接单");
                    if (repairVO.getGmtModified() != null) {
                        timeView.setText("接单时间：" + repairVO.getGmtModified());
                    }
                    doneView.setVisibility(View.VISIBLE);
                    choiceView.setVisibility(View.VISIBLE);
                    doneView.setText("完成");
                    choiceView.setText("填写表单");
                } else if (repairVO.getStatus() == 4) {
                    // Code 4 shows only the fill-form action and leaves doneView's visibility to
                    // the layout. The modified time fills both the accept-time and the finish-time
                    // line, so a modified time X appears as X on both.
                    statusView.setText("已完成");
                    if (repairVO.getGmtModified() != null) {
                        timeView.setText("接单时间：" + repairVO.getGmtModified());
                    }

                    if (repairVO.getGmtModified() != null) {
                        // finishTimeView is made visible only when there is a time to show; with a
                        // null modified time it keeps the layout's visibility.
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间：" + repairVO.getGmtModified());

                    }
                    choiceView.setVisibility(View.VISIBLE);
                    choiceView.setText("填写表单");
                } else if (repairVO.getStatus() == 5) {
                    // Code 5 shows only the review (审核) action on doneView.
                    statusView.setText("待审核");
                    if (repairVO.getGmtModified() != null) {
                        timeView.setText("接单时间：" + repairVO.getGmtModified());
                    }
                    if (repairVO.getGmtModified() != null) {
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间：" + repairVO.getGmtModified());
                    }
                    doneView.setVisibility(View.VISIBLE);
                    doneView.setText("审核");
                } else if (repairVO.getStatus() == 6) {
                    // Codes 6, 8, 10 and 11 differ only in their label: both time lines take the
                    // modified time and no action is shown.
                    statusView.setText("已审核");
                    if (repairVO.getGmtModified() != null) {
                        timeView.setText("接单时间：" + repairVO.getGmtModified());
                    }
                    if (repairVO.getGmtModified() != null) {
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间：" + repairVO.getGmtModified());
                    }
                } else if (repairVO.getStatus() == 7) {
                    // Code 7 takes the accept time from the creation time and the finish time from
                    // the modified time, and it offers only the fill-form action.
                    statusView.setText("待回访");
                    if (repairVO.getGmtCreate() != null) {
                        timeView.setText("接单时间：" + repairVO.getGmtCreate());
                    }
                    if (repairVO.getGmtModified() != null) {
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间：" + repairVO.getGmtModified());
                    }
                    choiceView.setVisibility(View.VISIBLE);
                    choiceView.setText("填写表单");
                } else if (repairVO.getStatus() == 8) {
                    statusView.setText("已回访");
                    if (repairVO.getGmtModified() != null) {
                        timeView.setText("接单时间：" + repairVO.getGmtModified());
                    }
                    if (repairVO.getGmtModified() != null) {
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间：" + repairVO.getGmtModified());
                    }
                } else if (repairVO.getStatus() == 9) {
                    // Code 9 shows the creation time as a plain time and the modified time as the
                    // cancel time (取消时间), with no action shown.
                    statusView.setText("已取消");
                    if (repairVO.getGmtCreate() != null) {
                        timeView.setText("时间：" + repairVO.getGmtCreate());
                    }
                    if (repairVO.getGmtModified() != null) {
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("取消时间：" + repairVO.getGmtModified());
                    }
                } else if (repairVO.getStatus() == 10) {
                    statusView.setText("待关单审核");
                    if (repairVO.getGmtModified() != null) {
                        timeView.setText("接单时间：" + repairVO.getGmtModified());
                    }
                    if (repairVO.getGmtModified() != null) {
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间：" + repairVO.getGmtModified());
                    }
                } else if (repairVO.getStatus() == 11) {
                    statusView.setText("已关单");
                    if (repairVO.getGmtModified() != null) {
                        timeView.setText("接单时间：" + repairVO.getGmtModified());
                    }
                    if (repairVO.getGmtModified() != null) {
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间：" + repairVO.getGmtModified());
                    }
                }
            }

            if (repairVO.getDesc() != null) {
                descView.setText(repairVO.getDesc());
            }

            // The picture field holds comma-separated entries, and each entry becomes one photo in
            // a horizontal row; for example, "a.jpg,b.jpg" splits into two photos. An empty string
            // sets no adapter, so the row stays empty.
            if (repairVO.getPicture() != null) {
                if (!TextUtils.isEmpty(repairVO.getPicture())) {
                    String[] pictures = repairVO.getPicture().split(",");
                    PhotoAdapter photoAdapter = new PhotoAdapter(getActivity(), pictures);
                    pictureRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(10, true);
                    // A new spacing decoration is added each time this runs, which is once per
                    // onCreateView, on the recycler found in the freshly inflated view.
                    pictureRecycler.addItemDecoration(spacingItemDecoration);
                    pictureRecycler.setAdapter(photoAdapter);
                }
            }

            if (repairVO.getTypeService() != null) {
                // Type 0 is shown as public-area repair (公区报修); any other non-null value is shown
                // as indoor repair (室内报修).
                if (repairVO.getTypeService() == 0) {
                    typeServiceView.setText("任务类型：公区报修");
                } else {
                    typeServiceView.setText("任务类型：室内报修");
                }
            }

            if (repairVO.getTypeName() != null) {
                deviceView.setText("报修设施：" + repairVO.getTypeName());
            }

            if (repairVO.getAddressWarranty() != null) {
                locationView.setText(repairVO.getAddressWarranty());
            }

        }
    }

    /**
     * Only looks up and wires views, and leaves the record's fields to bindRepair. finishTimeView
     * is bound to the tv_task_worker id and descView to tv_task_title.
     */
    private void initViews() {
        doneView=(TextView) rootView.findViewById(ResourceIds.tv_done);
        choiceView=(TextView) rootView.findViewById(ResourceIds.tv_choice);
        finishTimeView=(TextView) rootView.findViewById(ResourceIds.tv_task_worker);
        timeView=(TextView) rootView.findViewById(ResourceIds.tv_task_time);
        locationView=(TextView) rootView.findViewById(ResourceIds.tv_task_location);
        deviceView=(TextView) rootView.findViewById(ResourceIds.tv_task_devices);
        typeServiceView=(TextView) rootView.findViewById(ResourceIds.tv_task_type);
        pictureRecycler=(RecyclerView) rootView.findViewById(ResourceIds.grid_view);
        descView=(TextView) rootView.findViewById(ResourceIds.tv_task_title);
        statusView=(TextView) rootView.findViewById(ResourceIds.tv_item_status);
        titleNameView = (TextView) rootView.findViewById(ResourceIds.tv_title_name);
        titleNameView.setText("任务详情");
        historyImage = (ImageView) rootView.findViewById(ResourceIds.iv_his);
        // The history icon of the title bar is hidden on this page.
        historyImage.setVisibility(View.GONE);
        backLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_back);
        backLayout.setOnClickListener(this);
        serviceRecycler = (RecyclerView) rootView.findViewById(ResourceIds.ry_service_main_item);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The header strip lists two fixed tabs, task detail (任务详情) and repair status (维修情况), side
        // by side. Its selection listener is empty, so picking a tab leaves the page unchanged.
        List strings = new ArrayList<>();
        strings.add("任务详情");
        strings.add("维修情况");
        ServiceHeadAdapter serviceAdapter = new ServiceHeadAdapter(getActivity(), strings, new ServiceHeadAdapter.OnServiceHeadSelectListener() {

            @Override
            public void onClickListener(String item, Integer id) {

            }
        });
        serviceRecycler.setLayoutManager(manager);
        serviceRecycler.setAdapter(serviceAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_repair_detail, container, false);
        initViews();
        bindRepair();
        return rootView;
    }

    @Override
    public void onClick(View view) {
       // Only the back row is handled; it calls finish on the host activity, which closes this
       // page.
       if (view.getId()==ResourceIds.ly_back){
           getActivity().finish();
       }
    }
}
