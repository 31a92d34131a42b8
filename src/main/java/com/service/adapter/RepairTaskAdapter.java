/*
 * Shows a list of service tasks as cards in a RecyclerView and sends button taps back to the
 * screen that owns the list. The caller gives the list of RepairTaskBean items through setData.
 * onBindViewHolder then picks a type label and a status label for each row, with the status text,
 * colour and buttons matching that status. Each of the four clickable views calls the single
 * RepairDetailListener with a fixed action code and the row's bean. The holder remembers the
 * status view's layout colour so that each bind can restore it before applying a status colour.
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

import com.service.bean.RepairTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The raw adapter type is used, so rows are bound through casts to RepairViewHolder and
 * RepairTaskBean.
 */
public class RepairTaskAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list so getItemCount works before setData. setData may replace it with
     * null, which the count treats as zero rows.
     */
    private List tasks = new ArrayList();
    private Context context;
    private RepairDetailListener listener;
    private String taskType = "0";

    /**
     * Callback for every row button. The int argument is an action code: 1 is detail, 2 is choice,
     * 3 is dh and 4 is sure. It is not the adapter position.
     */
    public interface RepairDetailListener {
        void onDetailClick(int row, RepairTaskBean repairBean);
    }

    /**
     * The context is kept for colour lookups in onBindViewHolder. The listener may be null, and
     * then every click does nothing.
     */
    public RepairTaskAdapter(Context mContext, RepairDetailListener mListener) {
        this.context = mContext;
        this.listener = mListener;
    }

    /**
     * Swaps in the caller's list and rebinds every row.
     */
    public void setData(List myTasks) {
        // Only the reference is stored, so a later change to the caller's list is drawn only after
        // another notify call.
        this.tasks = myTasks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView simply draws nothing.
        if (this.tasks == null) {
            return 0;
        }
        return this.tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This cast holds because onCreateViewHolder only ever returns RepairViewHolder.
        RepairViewHolder holder = (RepairViewHolder) viewHolder;
        final RepairTaskBean bean = (RepairTaskBean) this.tasks.get(i);
        // getType and getStatus are unboxed with longValue, so both must be non-null. Type 0, 1
        // and 2 each pick a different category label.
        if (bean.getType().longValue() == 0) {
            holder.infoView.setText("报修");
        } else if (bean.getType().longValue() == 1) {
            holder.infoView.setText("投诉建议");
        } else if (bean.getType().longValue() == 2) {
            holder.infoView.setText("事务申请");
        }
        // Holders are recycled, so visibility and colour are reset here first. Otherwise a row
        // that once hid a button for status 4 would keep it hidden when rebound to a status 2
        // task.
        holder.sureView.setVisibility(View.GONE);
        holder.choiceView.setVisibility(View.VISIBLE);
        holder.dhView.setVisibility(View.VISIBLE);
        // Restores the colour read from the layout. Only statuses 2 and 3 set their own colour
        // afterwards.
        holder.statusView.setTextColor(holder.statusColors);

        // For example, status 2 gets the text_task_1 colour, choice reads as a decline and dh as a
        // confirm. Tapping dh then sends code 3 with this bean.
        if (bean.getStatus().longValue() == 2) {
            holder.statusView.setText("待派单");
            holder.statusView.setTextColor(context.getResources().getColor(ColorResources.text_task_1));
            holder.choiceView.setText("不接单");
            holder.dhView.setText("确认");

        } else if (bean.getStatus().longValue() == 3) {
            holder.statusView.setText("已接单");
            holder.statusView.setTextColor(context.getResources().getColor(ColorResources.green_text));
            holder.choiceView.setText("填写表单");
            holder.dhView.setText("完成");

        } else if (bean.getStatus().longValue() == 4) {
            // Statuses 4 and 7 keep only the choice button, 5 and 10 keep only dh, and 6, 8, 9 and
            // 11 hide both. Any other status keeps the reset state with only the status text left
            // over from before.
            holder.statusView.setText("已完成");
            holder.choiceView.setText("填写表单");
            holder.dhView.setVisibility(View.GONE);

        } else if (bean.getStatus().longValue() == 5) {
            holder.statusView.setText("待审核");
            holder.dhView.setText("审核");
            holder.choiceView.setVisibility(View.GONE);

        } else if (bean.getStatus().longValue() == 6) {
            holder.statusView.setText("已审核");
            holder.dhView.setVisibility(View.GONE);
            holder.choiceView.setVisibility(View.GONE);

        } else if (bean.getStatus().longValue() == 7) {
            holder.statusView.setText("待回访");
            holder.choiceView.setText("填写回访");
            holder.dhView.setVisibility(View.GONE);

        } else if (bean.getStatus().longValue() == 8) {
            holder.statusView.setText("已回访");
            holder.dhView.setVisibility(View.GONE);
            holder.choiceView.setVisibility(View.GONE);

        } else if (bean.getStatus().longValue() == 9) {
            holder.statusView.setText("已取消");
            holder.dhView.setVisibility(View.GONE);
            holder.choiceView.setVisibility(View.GONE);

        } else if (bean.getStatus().longValue() == 10) {
            holder.statusView.setText("待关单审核");
            holder.dhView.setText("审核");
            holder.choiceView.setVisibility(View.GONE);

        } else if (bean.getStatus().longValue() == 11) {
            holder.statusView.setText("已关单");
            holder.dhView.setVisibility(View.GONE);
            holder.choiceView.setVisibility(View.GONE);

        }
        // Each click listener holds the final bean from this bind, so a tap reports the task shown
        // at bind time. The listener is read when the tap happens, so a null listener is checked
        // then.
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(1, bean);
                }
            }
        });

        holder.choiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(2, bean);
                }
            }
        });

        holder.dhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(3, bean);
                }
            }
        });
        holder.sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(4, bean);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // passed so the layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.service_adapter_page_task, viewGroup, false);
        return new RepairViewHolder(view);
    }

    private class RepairViewHolder extends RecyclerView.ViewHolder {
        private TextView taskNameView;
        private TextView createTimeView;
        private TextView statusView;
        private TextView infoView;
        private TextView locationView;
        private TextView taskTimeView;
        private TextView detailView;
        private TextView choiceView;

        private TextView dhView;
        private TextView sureView;
        private ColorStateList statusColors;

        public RepairViewHolder(View itemView) {
            super(itemView);
            taskNameView = itemView.findViewById(ResourceIds.tv_task_name);
            createTimeView = itemView.findViewById(ResourceIds.tv_create_time);
            statusView = itemView.findViewById(ResourceIds.tv_status);
            // Read once, before any bind changes the colour, so it holds the layout's original
            // colour state.
            statusColors = statusView.getTextColors();
            infoView = itemView.findViewById(ResourceIds.tv_info);
            locationView = itemView.findViewById(ResourceIds.tv_location);
            taskTimeView = itemView.findViewById(ResourceIds.tv_task_time);
            detailView = itemView.findViewById(ResourceIds.tv_detail);
            choiceView = itemView.findViewById(ResourceIds.tv_choice);
            dhView = itemView.findViewById(ResourceIds.tv_dh);
            sureView = itemView.findViewById(ResourceIds.tv_sure);
        }
    }

}
