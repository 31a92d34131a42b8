/*
 * Binds StoreTaskListBean tasks to RecyclerView rows. Each row shows the XqName, task name, a
 * comma-joined list of checker names, creation and planned start times, and a status block with
 * two action views. The holder finds its views once and saves the status view's inflated colours.
 * onBindViewHolder fills text from the task, resets the status colour, and lets the task status
 * choose label, colour and which action views show. Clicks on the detail, form and dh views go to
 * one StoreTaskClickListener, with codes 1 to 3 and the bound task.
 */
package com.service.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.service.bean.CheckManBean;
import com.service.bean.StoreTaskListBean;
import com.talletor.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreTaskAdapter extends RecyclerView.Adapter {

    private String defaultText = "0";
    private Context context;
    private List<StoreTaskListBean> data = new ArrayList<>();
    /**
     * May be null; every click handler checks it first.
     */
    private StoreTaskClickListener listener;

    /**
     * Stores the caller's list reference without copying it.
     */
    public StoreTaskAdapter(Context context, List<StoreTaskListBean> data, StoreTaskClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates StoreTaskViewHolder instances.
        StoreTaskViewHolder holder = (StoreTaskViewHolder) viewHolder;
        StoreTaskListBean task = data.get(position);
        // Each text field below is set only when its value is non-null. A null value leaves
        // whatever text the view already holds.
        if (task.getXqName() != null){
            holder.getAddressView().setText(task.getXqName());
        }
        if (task.getTaskName() != null){
            holder.getPlanView().setText(task.getTaskName());
        }
        // Joins non-null checker names with commas. For example, names A, null and B give "A,B".
        // With an empty list or only null names, name stays null and setText(null) shows empty
        // text.
        if (task.getCheckManList() != null){
            String name = null;
            for (CheckManBean bean : task.getCheckManList()){
                if (bean.getName() != null){
                    if (name == null){
                        name = bean.getName();
                    }else name = name + "," + bean.getName();
                }
            }
            holder.getUserNameView().setText(name);
        }
        if (task.getGmtCreate() != null){
            // getGmtCreate and getPlanStartTime go straight to formatMillis as milliseconds. Both
            // use a 24-hour year-month-day pattern with seconds.
            String time = DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",task.getGmtCreate());
            holder.getCreateTimeView().setText(time);
        }
        if (task.getPlanStartTime() != null){
            String time = DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",task.getPlanStartTime());
            holder.getPlanTimeView().setText(time);
        }
        // Status 1 is the only code that makes both the form view and the dh view visible. Only 0
        // and 1 set a text colour, so other codes show the layout's own colour. A code
        // outside 0 to 6 changes neither the status text nor the buttons.
        holder.getStatusView().setTextColor(holder.statusColors);
        // Code 1 means waiting to be taken. The status shows in text_task_1 colour, and the form
        // and dh views show as decline and accept buttons.
        if (task.getTaskStatus() == 1){
            holder.getStatusView().setText("待接单");
            holder.getStatusView().setTextColor(context.getResources().getColor(ColorResources.text_task_1));
            holder.getFilTableView().setText("不接单");
            holder.getDhView().setText("接单");
            holder.getFilTableView().setVisibility(View.VISIBLE);
            holder.getDhView().setVisibility(View.VISIBLE);
        }else if (task.getTaskStatus() == 0){
            holder.getStatusView().setText("已派单");
            holder.getStatusView().setTextColor(context.getResources().getColor(ColorResources.green_text));
            holder.getFilTableView().setVisibility(View.GONE);
            holder.getDhView().setText("完成");
            holder.getDhView().setVisibility(View.GONE);
        }else if (task.getTaskStatus() == 2){
            holder.getStatusView().setText("已接单");
            holder.getFilTableView().setVisibility(View.GONE);
            holder.getDhView().setText("完成");
            holder.getDhView().setVisibility(View.GONE);
        }else if (task.getTaskStatus() == 3){
            holder.getStatusView().setText("已完成");
            holder.getFilTableView().setVisibility(View.GONE);
            holder.getDhView().setVisibility(View.GONE);
        }else if (task.getTaskStatus() == 4){
            holder.getStatusView().setText("待审核");
            holder.getDhView().setVisibility(View.GONE);
            holder.getFilTableView().setVisibility(View.GONE);
        }else if (task.getTaskStatus() == 5){
            holder.getStatusView().setText("审核不通过");
            holder.getDhView().setVisibility(View.GONE);
            holder.getFilTableView().setVisibility(View.GONE);
        }else if (task.getTaskStatus() == 6){
            holder.getStatusView().setText("审核通过");
            holder.getDhView().setVisibility(View.GONE);
            holder.getFilTableView().setVisibility(View.GONE);
        }
        // Handlers are set again on every bind, so the captured task is always the one this row
        // now shows. Code 1 is the detail view.
        holder.getDetailView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDetailClick(1,task);
                }
            }
        });
        // Code 2 is the form view, which is visible only for status 1, where it is the decline
        // button.
        holder.getFilTableView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDetailClick(2,task);
                }
            }
        });
        // Code 3 is the dh view, which is visible only for status 1, where it is the accept
        // button.
        holder.getDhView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDetailClick(3,task);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.service_adapter_task_store, parent, false);
        return new StoreTaskViewHolder(view);
    }

    /**
     * Swaps in the new list reference, null allowed, and rebinds every visible row through
     * notifyDataSetChanged.
     */
    public void setData(List<StoreTaskListBean> myData){
        this.data =myData;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so each holder holds a reference to the adapter.
     */
    private class StoreTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView taskNameView;
        private TextView createTimeView;
        private TextView statusView;
        private TextView addressView;
        private TextView planView;
        private TextView infoView;
        private TextView userNameView;//用户姓名
        private TextView timeView;
        private TextView planTimeView;
        private TextView planStatusView;
        private TextView detailView;
        private TextView filTableView;
        private TextView dhView;
        /**
         * The status view's colours as inflated, restored on every bind before the status branches
         * run.
         */
        private ColorStateList statusColors;


        public StoreTaskViewHolder(View itemView) {
            super(itemView);
            taskNameView = itemView.findViewById(ResourceIds.tv_task_name);
            createTimeView = itemView.findViewById(ResourceIds.tv_create_time);
            statusView = itemView.findViewById(ResourceIds.tv_status);
            // Read right after lookup, before any bind has changed the colour, so this is the
            // layout's own colour.
            statusColors = statusView.getTextColors();
            addressView = itemView.findViewById(ResourceIds.tv_address);
            planView = itemView.findViewById(ResourceIds.tv_plan);
            infoView = itemView.findViewById(ResourceIds.tv_info);
            userNameView = itemView.findViewById(ResourceIds.tv_user_name);
            timeView = itemView.findViewById(ResourceIds.tv_time);
            planTimeView = itemView.findViewById(ResourceIds.tv_plan_time);
            planStatusView = itemView.findViewById(ResourceIds.tv_plan_status);
            detailView = itemView.findViewById(ResourceIds.tv_detail);
            filTableView = itemView.findViewById(ResourceIds.tv_fil_table);
            dhView = itemView.findViewById(ResourceIds.tv_dh);
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getDetailView() {
            return detailView;
        }

        public TextView getDhView() {
            return dhView;
        }

        public TextView getFilTableView() {
            return filTableView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getPlanTimeView() {
            return planTimeView;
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
    }

    /**
     * type is 1 for the detail view, 2 for the form view and 3 for the dh view. task is the bean
     * bound to that row when it was clicked.
     */
    public interface StoreTaskClickListener{
        public void onDetailClick(int type, StoreTaskListBean task);
    }
}
