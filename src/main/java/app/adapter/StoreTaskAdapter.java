/*
 * Binds store task records to list rows, showing area name, task name, the inspectors' names,
 * creation and planned start times, and a status label whose value also decides which action
 * buttons appear. The adapter keeps a reference to the list it is given in the constructor or in
 * setData, and reads from it on each bind. Each bind attaches three click handlers that forward
 * the row's task with a fixed code to OnDetailClickListener, so the host decides what the detail,
 * decline and accept actions do. The holder records the status view's layout colours so that bind
 * can restore them before applying a status-specific colour.
 */
package app.adapter;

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
import com.admin.bean.CheckManBean;
import com.admin.bean.StoreTaskListBean;
import com.talletor.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StoreTaskListBean> data=new ArrayList<>();
    private OnDetailClickListener listener;
    private Context context;
    private String defaultValue = "0";

    public StoreTaskAdapter(Context context,List<StoreTaskListBean> data, OnDetailClickListener listener) {
        this.context=context;
        this.listener=listener;
        // The caller's list is stored as given, so changes the caller later makes to it appear on
        // the next bind once the adapter is notified.
        this.data=data;
    }


    @Override
    public int getItemCount() {
        // A null list from the constructor or from setData counts as empty rather than failing.
        return data==null ? 0 :data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder itemView = (TaskViewHolder) holder;

        StoreTaskListBean task=data.get(position);

        if( task.getXqName()!=null){
            itemView.addressText.setText(task.getXqName());
        }
        if( task.getTaskName()!=null){
            itemView.planText.setText(task.getTaskName());
        }

        if( task.getCheckManList()!=null){
            // Starts as null so that the first name is taken as is and later ones are appended
            // after a comma; for example, names A, null and B give "A,B". If no entry has a name,
            // names stays null and the view is cleared, because TextView treats null text as
            // empty.
            String names = null;
            for (CheckManBean bean:task.getCheckManList()){
                if( bean.getName()!=null){
                    if ( names==null){
                        names=bean.getName();
                    }else {
                        names=names+","+bean.getName();
                    }
                }
            }
            itemView.userNameText.setText(names);
        }

        if( task.getGmtCreate()!=null){
            // Both times are formatted with the same pattern, down to the second.
            itemView.createTimeText.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", task.getGmtCreate()));
        }

        if( task.getPlanStartTime()!=null){
            itemView.planTimeText.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", task.getPlanStartTime()));
        }

        // The status codes are listed in the comment below. Only status 1 shows both action
        // buttons, labelled for declining (code 2) and accepting (code 3). Every other status
        // hides both.
        itemView.statusText.setTextColor(itemView.statusDefaultColors);
        // The colour was just reset to the layout default, so a recycled row showing statuses 2 to
        // 6, which set no colour of their own, does not keep the colour from status 1 or 0.
        if (task.getTaskStatus()==1){
            // 1:待接单 0:已派单 2:已接单 3:已完成 4:待审核 5:审核不通过 6:审核通过
            itemView.statusText.setText("待接单");
            itemView.statusText.setTextColor(context.getResources().getColor(ColorResources.text_task_1));
            itemView.fileTableText.setText("不接单");
            itemView.docNumberText.setText("接单");
            itemView.fileTableText.setVisibility(View.VISIBLE);
            itemView.docNumberText.setVisibility(View.VISIBLE);
        }else if (task.getTaskStatus()==0){
            itemView.statusText.setText("已派单");
            itemView.statusText.setTextColor(context.getResources().getColor(ColorResources.green_text));
            itemView.fileTableText.setVisibility(View.GONE);
            itemView.docNumberText.setText("完成");
            itemView.docNumberText.setVisibility(View.GONE);
        }else if (task.getTaskStatus()==2){
            itemView.statusText.setText("已接单");
            itemView.fileTableText.setVisibility(View.GONE);
            itemView.docNumberText.setText("完成");
            itemView.docNumberText.setVisibility(View.GONE);
        }else if (task.getTaskStatus()==3){
            itemView.statusText.setText("已完成");
            itemView.fileTableText.setVisibility(View.GONE);
            itemView.docNumberText.setVisibility(View.GONE);
        }else if (task.getTaskStatus()==4){
            itemView.statusText.setText("待审核");
            itemView.docNumberText.setVisibility(View.GONE);
            itemView.fileTableText.setVisibility(View.GONE);
        }else if (task.getTaskStatus()==5){
            itemView.statusText.setText("审核不通过");
            itemView.docNumberText.setVisibility(View.GONE);
            itemView.fileTableText.setVisibility(View.GONE);
        }else if (task.getTaskStatus()==6){
            itemView.statusText.setText("审核通过");
            itemView.docNumberText.setVisibility(View.GONE);
            itemView.fileTableText.setVisibility(View.GONE);
        }


        // Handlers are set again on every bind so that a recycled row forwards the task it shows
        // now, not the task it was first bound to.
        itemView.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler checks the listener for null at click time, so the adapter can be
                // built without one.
                if (listener!=null) listener.onDetailClick(1,task);
            }
        });

        itemView.fileTableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) listener.onDetailClick(2,task);
            }
        });

        itemView.docNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) listener.onDetailClick(3,task);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.adapter_task_store, parent, false);
        return new TaskViewHolder(view);
    }


    /**
     * Looks up the row's views once per inflated row, so that bind only sets values.
     */
    private class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView taskNameText;
        private TextView createTimeText;
        private TextView statusText;
        private TextView addressText;
        private TextView planText;
        private TextView userNameText;
        private TextView infoText;
        private TextView timeText;
        private TextView planTimeText;
        private TextView planStatusText;
        private TextView detailText;
        private TextView docNumberText;
        private TextView fileTableText;
        private ColorStateList statusDefaultColors;

        public TaskViewHolder(View itemView) {
            super(itemView);
            taskNameText = itemView.findViewById(ResourceIds.tv_task_name);
            createTimeText = itemView.findViewById(ResourceIds.tv_create_time);
            statusText = itemView.findViewById(ResourceIds.tv_status);
            // Taken right after the lookup and before any bind changes it, so it keeps the colours
            // defined in the layout.
            statusDefaultColors = statusText.getTextColors();
            addressText = itemView.findViewById(ResourceIds.tv_address);
            planText = itemView.findViewById(ResourceIds.tv_plan);
            infoText = itemView.findViewById(ResourceIds.tv_info);
            userNameText = itemView.findViewById(ResourceIds.tv_user_name);
            timeText = itemView.findViewById(ResourceIds.tv_time);
            planTimeText = itemView.findViewById(ResourceIds.tv_plan_time);
            planStatusText = itemView.findViewById(ResourceIds.tv_plan_status);
            detailText = itemView.findViewById(ResourceIds.tv_detail);
            fileTableText = itemView.findViewById(ResourceIds.tv_fil_table);
            docNumberText = itemView.findViewById(ResourceIds.tv_dh);
        }
    }

    public void setData(List<StoreTaskListBean> list) {
        this.data = list;
        // The whole list is redrawn because no per-item change is computed.
        notifyDataSetChanged();
    }


    /**
     * 条目按钮点击监听器
     */
    public interface OnDetailClickListener {
        /**
         * @param what 点击来源：1 tv_detail  2 tv_fil_table  3 tv_dh
         * @param data 被点击条目的任务数据
         */
        void onDetailClick(int what,StoreTaskListBean data);
    }
}
