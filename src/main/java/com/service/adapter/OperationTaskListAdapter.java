/*
 * Binds OperationTaskListBean tasks into cards. Each card shows the xqName, name and nickName
 * texts, the start date, the joined patrol time slots, an overdue label, and a state-dependent
 * status label with action views. Taps on the detail, filter-table, dh and QR views all go to one
 * OnTaskDetailClickListener method; the int type 1, 2, 3 or 4 tells the caller which view was
 * tapped, and the bound item is passed along. setData swaps the list and redraws every row.
 */
package com.service.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.bean.OperationTaskListBean;

import com.talletor.util.DateTimeUtils;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.Date;
import java.util.List;

public class OperationTaskListAdapter extends RecyclerView.Adapter{

    private List items;
    private Context context;
    private OnTaskDetailClickListener listener;

    private String defaultCode = "0";

    public OperationTaskListAdapter(Context context, List items, OnTaskDetailClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        // getItemCount reports 0 for a null list, so this cast and get are reached only when the
        // list exists; every element must be an OperationTaskListBean.
        OperationTaskListBean item = (OperationTaskListBean) items.get(position);

        // Each text is written only when its source field is non-null; a null field leaves the
        // view showing whatever the holder showed before.
        if (item.getXqName() != null) {
            taskViewHolder.getAddressView().setText(item.getXqName());
        }
        if (item.getName() != null) {
            taskViewHolder.getPlanView().setText(item.getName());
        }
        if (item.getNickName() != null) {
            taskViewHolder.getUserNameView().setText(item.getNickName());
        }
        if (item.getExecutionStartTime() != null) {
            // The start time is formatted with the pattern yyyy-MM-dd, so only the calendar date
            // appears, not the time of day.
            taskViewHolder.getCreateTimeView().setText(DateTimeUtils.formatMillis("yyyy-MM-dd", item.getExecutionStartTime()));
        }
        if (item.getPatrolTime() != null){
            // The slots' ranges are joined with commas, such as "08:00 - 09:30,14:00 - 15:00".
            String timeStr = "";
            for (int i = 0; i < item.getPatrolTime().size(); i++) {
                // An empty timeStr marks the first slot, so no leading comma is written; an empty
                // patrol list leaves the text as an empty string.
                if (timeStr.equals("")) {
                    timeStr = DateTimeUtils.formatMillis("HH:mm", item.getPatrolTime().get(i).getExecutionStartTime())
                            + " - "
                            + DateTimeUtils.formatMillis("HH:mm", item.getPatrolTime().get(i).getExecutionEndTime());
                } else {
                    timeStr = timeStr + "," + DateTimeUtils.formatMillis("HH:mm", item.getPatrolTime().get(i).getExecutionStartTime())
                            + " - "
                            + DateTimeUtils.formatMillis("HH:mm", item.getPatrolTime().get(i).getExecutionEndTime());
                }
            }
            taskViewHolder.getPlanTimeView().setText(timeStr);
            // Only the last slot in the list decides the overdue label; an empty list or a null
            // last entry leaves the label's visibility unchanged from the holder's previous bind.
            if (!item.getPatrolTime().isEmpty() && item.getPatrolTime().get(item.getPatrolTime().size() - 1) != null) {
                // The end time is compared with the current epoch milliseconds: a last slot ending
                // at 09:30 viewed at 10:00 the same day is in the past, so the label becomes
                // visible.
                if (item.getPatrolTime().get(item.getPatrolTime().size() - 1).getExecutionEndTime() < new Date().getTime()) {
                    taskViewHolder.getPlanStatusView().setVisibility(View.VISIBLE);
                } else {
                    taskViewHolder.getPlanStatusView().setVisibility(View.GONE);
                }
            }

        }


        // 按任务状态设置状态文字及操作按钮
        taskViewHolder.getStatusView().setTextColor(taskViewHolder.statusColors);
        // The reset just above restores the colours captured when the holder was created, so a
        // recycled holder does not keep a colour set for another state. A state outside 1 to 6
        // matches no case and changes none of these views.
        switch (item.getState()) {
            case 3:
                // State 3 sets the button texts but hides both buttons and the QR layout, so only
                // the status label is visible among these views.
                taskViewHolder.getStatusView().setText("未接单");
                taskViewHolder.getStatusView().setTextColor(context.getResources().getColor(ColorResources.text_task_1));
                taskViewHolder.getFilterTableView().setText("不接单");
                taskViewHolder.getDhView().setText("接单");
                taskViewHolder.getDhView().setVisibility(View.GONE);
                taskViewHolder.getFilterTableView().setVisibility(View.GONE);
                taskViewHolder.getQrLayout().setVisibility(View.GONE);
                break;
            case 1:
                // State 1 makes both filterTableView and dhView visible, so these tasks can send
                // types 2 and 3.
                taskViewHolder.getStatusView().setText("待接单");
                taskViewHolder.getStatusView().setTextColor(context.getResources().getColor(ColorResources.green_text));
                taskViewHolder.getFilterTableView().setText("不接单");
                taskViewHolder.getDhView().setText("接单");
                taskViewHolder.getDhView().setVisibility(View.VISIBLE);
                taskViewHolder.getFilterTableView().setVisibility(View.VISIBLE);
                taskViewHolder.getQrLayout().setVisibility(View.GONE);
                break;
            // In state 2, dhView reads "完成" and the QR layout is shown. Only states 3 and 1 set a
            // status text colour, so here the view shows the layout's own colour.
            case 2:
                taskViewHolder.getStatusView().setText("已接单");
                taskViewHolder.getFilterTableView().setVisibility(View.GONE);
                taskViewHolder.getDhView().setVisibility(View.VISIBLE);
                taskViewHolder.getDhView().setText("完成");
                taskViewHolder.getQrLayout().setVisibility(View.VISIBLE);
                break;
            // States 4, 5 and 6 differ only in their status text; all three hide both buttons and
            // the QR layout and keep the restored default colour.
            case 4:
                taskViewHolder.getStatusView().setText("已完成");
                taskViewHolder.getFilterTableView().setVisibility(View.GONE);
                taskViewHolder.getDhView().setVisibility(View.GONE);
                taskViewHolder.getQrLayout().setVisibility(View.GONE);
                break;
            case 5:
                taskViewHolder.getStatusView().setText("审核不通过");
                taskViewHolder.getDhView().setVisibility(View.GONE);
                taskViewHolder.getFilterTableView().setVisibility(View.GONE);
                taskViewHolder.getQrLayout().setVisibility(View.GONE);
                break;
            case 6:
                taskViewHolder.getStatusView().setText("审核通过");
                taskViewHolder.getDhView().setVisibility(View.GONE);
                taskViewHolder.getFilterTableView().setVisibility(View.GONE);
                taskViewHolder.getQrLayout().setVisibility(View.GONE);
                break;
        }

        // Listeners are attached again on every bind so each tap reports the item now held, not
        // the one the holder showed before recycling; with a null listener a tap does nothing.
        taskViewHolder.getDetailView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getListener() != null) {
                    getListener().onDetailClick(1, item);
                }
            }
        });

        // Of the six states, only state 1 makes filterTableView visible, and its taps send type 2.
        taskViewHolder.getFilterTableView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().onDetailClick(2, item);
                }
            }
        });

        // dhView is visible in state 1, reading "接单", and in state 2, reading "完成". Both send type
        // 3, so a receiver can read item.getState() to tell them apart.
        taskViewHolder.getDhView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null){
                    getListener().onDetailClick(3,item);
                }
            }
        });

        // Of the six states, only state 2 shows qrLayout, and its taps send type 4.
        taskViewHolder.getQrLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null){
                    getListener().onDetailClick(4,item);
                }
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so the parent supplies layout params while RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.service_adapter_task_operation, parent, false);

        return new TaskViewHolder(view);
    }

    private class TaskViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private TextView createTimeView;
        private TextView statusView;
        private TextView addressView;
        private TextView planView;
        private TextView infoView;
        private TextView userNameView;
        private TextView timeView;
        private TextView planTimeView;
        private TextView planStatusView;
        private TextView detailView;
        private TextView filterTableView;
        private TextView dhView;
        /**
         * Holds the status view's text colours as inflated, read in the constructor before any
         * bind alters them, so each bind can restore them before applying a state colour.
         */
        private ColorStateList statusColors;

        private LinearLayout qrLayout;

        public TaskViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(ResourceIds.tv_task_name);
            createTimeView = (TextView) view.findViewById(ResourceIds.tv_create_time);
            statusView = (TextView) view.findViewById(ResourceIds.tv_status);
            statusColors = statusView.getTextColors();
            addressView = (TextView) view.findViewById(ResourceIds.tv_address);
            planView = (TextView) view.findViewById(ResourceIds.tv_plan);
            infoView = (TextView) view.findViewById(ResourceIds.tv_info);
            userNameView = (TextView) view.findViewById(ResourceIds.tv_user_name);
            timeView = (TextView) view.findViewById(ResourceIds.tv_time);
            planTimeView = (TextView) view.findViewById(ResourceIds.tv_plan_time);
            planStatusView = (TextView) view.findViewById(ResourceIds.tv_plan_status);
            detailView = (TextView) view.findViewById(ResourceIds.tv_detail);
            filterTableView = (TextView) view.findViewById(ResourceIds.tv_fil_table);
            dhView = (TextView) view.findViewById(ResourceIds.tv_dh);

            qrLayout = (LinearLayout) view.findViewById(ResourceIds.ly_qr);
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        public TextView getPlanView() {
            return planView;
        }

        public TextView getUserNameView() {
            return userNameView;
        }

        public TextView getPlanTimeView() {
            return planTimeView;
        }

        public TextView getPlanStatusView() {
            return planStatusView;
        }

        public TextView getDetailView() {
            return detailView;
        }

        public TextView getFilterTableView() {
            return filterTableView;
        }

        public TextView getDhView() {
            return dhView;
        }

        public LinearLayout getQrLayout() {
            return qrLayout;
        }
    }

    public OnTaskDetailClickListener getListener() {
        return listener;
    }

    /**
     * type is 1 for the detail view, 2 for filterTableView, 3 for dhView and 4 for qrLayout, as
     * sent by onBindViewHolder.
     */
    public interface OnTaskDetailClickListener{
        void onDetailClick(int type, OperationTaskListBean item);
    }

    public void setData(List items) {
        // Keeps the list by reference and redraws every row; a null list shows no rows.
        this.items = items;
        notifyDataSetChanged();
    }
}
