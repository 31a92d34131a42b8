/*
 * Lists patrol and cleaning tasks and lets the host react to three tap targets per row. setData
 * swaps in a list and refreshes everything. Each bind then writes type-dependent labels, the area
 * and plan names, the assignee names, the first patrol start time, and a state-dependent status
 * text and colour. The holder keeps the inflated layout's own texts and status colours, and every
 * bind restores them before the state branch runs, so a recycled row starts from the layout's
 * defaults. Taps on the detail, filTable and dh views report codes 1, 2 and 3 with the task.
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

import com.admin.bean.PatrolAndCleanBean;
import com.talletor.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PatrolAndCleanAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private OnPatrolAndCleanClickListener listener;
    private String placeholder;

    public interface OnPatrolAndCleanClickListener {
        void onDetailClick(int i, PatrolAndCleanBean patrolAndCleanBean);
    }

    /**
     * Caches the row's views. The static accessors let the adapter read the private fields.
     */
    private class PatrolAndCleanViewHolder extends RecyclerView.ViewHolder {
        private TextView address;
        private TextView createTime;
        private TextView detail;
        private TextView dh;
        private TextView filTable;
        private TextView info;
        private TextView plan;
        private TextView planStatus;
        private TextView planTime;
        private TextView status;
        private TextView taskName;
        private TextView time;
        private TextView userName;
        /**
         * Snapshots of the layout's original filTable and dh texts and status colours. Each bind
         * uses them to undo what a previous state branch changed.
         */
        private CharSequence filTableText;
        private CharSequence dhText;
        private ColorStateList statusColors;

        public PatrolAndCleanViewHolder(View itemView) {
            super(itemView);
            this.taskName = (TextView) itemView.findViewById(ResourceIds.tv_task_name);
            this.createTime = (TextView) itemView.findViewById(ResourceIds.tv_create_time);
            this.status = (TextView) itemView.findViewById(ResourceIds.tv_status);
            this.address = (TextView) itemView.findViewById(ResourceIds.tv_address);
            this.plan = (TextView) itemView.findViewById(ResourceIds.tv_plan);
            this.info = (TextView) itemView.findViewById(ResourceIds.tv_info);
            this.userName = (TextView) itemView.findViewById(ResourceIds.tv_user_name);
            this.time = (TextView) itemView.findViewById(ResourceIds.tv_time);
            this.planTime = (TextView) itemView.findViewById(ResourceIds.tv_plan_time);
            this.planStatus = (TextView) itemView.findViewById(ResourceIds.tv_plan_status);
            this.detail = (TextView) itemView.findViewById(ResourceIds.tv_detail);
            this.filTable = (TextView) itemView.findViewById(ResourceIds.tv_fil_table);
            this.dh = (TextView) itemView.findViewById(ResourceIds.tv_dh);
            // These reads must happen here, before any bind, because binds overwrite the texts and
            // colours being saved.
            this.filTableText = this.filTable.getText();
            this.dhText = this.dh.getText();
            this.statusColors = this.status.getTextColors();
        }

        static TextView getAddressView(PatrolAndCleanViewHolder holder) {
            return holder.address;
        }

        static TextView getDetailView(PatrolAndCleanViewHolder holder) {
            return holder.detail;
        }

        static TextView getDhView(PatrolAndCleanViewHolder holder) {
            return holder.dh;
        }

        static TextView getFilTableView(PatrolAndCleanViewHolder holder) {
            return holder.filTable;
        }

        static TextView getInfoView(PatrolAndCleanViewHolder holder) {
            return holder.info;
        }

        static TextView getPlanView(PatrolAndCleanViewHolder holder) {
            return holder.plan;
        }

        static TextView getPlanTimeView(PatrolAndCleanViewHolder holder) {
            return holder.planTime;
        }

        static TextView getStatusView(PatrolAndCleanViewHolder holder) {
            return holder.status;
        }

        static TextView getTaskNameView(PatrolAndCleanViewHolder holder) {
            return holder.taskName;
        }

        static TextView getTimeView(PatrolAndCleanViewHolder holder) {
            return holder.time;
        }

        static TextView getUserNameView(PatrolAndCleanViewHolder holder) {
            return holder.userName;
        }
    }

    /**
     * items starts as an empty list, so the adapter shows zero rows until setData is called.
     */
    public PatrolAndCleanAdapter(Context context, OnPatrolAndCleanClickListener listener) {
        this.placeholder = "0";
        this.items = new ArrayList();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PatrolAndCleanViewHolder patrolAndCleanViewHolder = (PatrolAndCleanViewHolder) holder;
        final PatrolAndCleanBean item = (PatrolAndCleanBean) this.items.get(position);

        // Type 1 is a patrol task, anything else a cleaning task.
        if (item.getType().intValue() == 1) {
            // getType() is unboxed with no null check, so a task with a null type throws here. All
            // three labels are set on every bind, so a row never keeps another type's labels.
            PatrolAndCleanViewHolder.getTaskNameView(patrolAndCleanViewHolder).setText("巡查");
            PatrolAndCleanViewHolder.getInfoView(patrolAndCleanViewHolder).setText("巡查员");
            PatrolAndCleanViewHolder.getTimeView(patrolAndCleanViewHolder).setText("巡查时间");
        } else {
            PatrolAndCleanViewHolder.getTaskNameView(patrolAndCleanViewHolder).setText("保洁");
            PatrolAndCleanViewHolder.getInfoView(patrolAndCleanViewHolder).setText("保洁员");
            PatrolAndCleanViewHolder.getTimeView(patrolAndCleanViewHolder).setText("保洁时间");
        }

        // A null area or plan name skips the setText, and the view keeps its earlier text.
        if (item.getXqName() != null) {
            PatrolAndCleanViewHolder.getAddressView(patrolAndCleanViewHolder).setText(item.getXqName());
        }
        if (item.getName() != null) {
            PatrolAndCleanViewHolder.getPlanView(patrolAndCleanViewHolder).setText(item.getName());
        }
        // Names are concatenated, each followed by a space, so persons A and B give "A B " with a
        // trailing space. A null or empty list shows a fixed label instead.
        if (item.getInspectorsName()!= null && item.getInspectorsName().size() > 0) {
            String name = "";
            for (PatrolAndCleanBean.PersonVO person : item.getInspectorsName()) {
                name = name + person.getName() + " ";
            }
            PatrolAndCleanViewHolder.getUserNameView(patrolAndCleanViewHolder).setText(name);
        } else {
            PatrolAndCleanViewHolder.getUserNameView(patrolAndCleanViewHolder).setText("未指派");
        }
        if (item.getPatrolTimes() != null && item.getPatrolTimes().size() > 0) {
            // Only the first patrol time is shown, as its start formatted to the second. Its
            // getExecutionStartTime() is unboxed, so it must be non-null. With no patrol times the
            // text is cleared.
            PatrolAndCleanViewHolder.getPlanTimeView(patrolAndCleanViewHolder).setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", ((PatrolAndCleanBean.PatrolTime) item.getPatrolTimes().get(0)).getExecutionStartTime().longValue()));
        } else {
            PatrolAndCleanViewHolder.getPlanTimeView(patrolAndCleanViewHolder).setText("");
        }
        // Reset step: both action views become visible with their layout texts, and the status
        // takes its layout colour. The branches below then only state what differs from that
        // default.
        PatrolAndCleanViewHolder.getFilTableView(patrolAndCleanViewHolder).setVisibility(View.VISIBLE);
        PatrolAndCleanViewHolder.getDhView(patrolAndCleanViewHolder).setVisibility(View.VISIBLE);
        PatrolAndCleanViewHolder.getFilTableView(patrolAndCleanViewHolder).setText(patrolAndCleanViewHolder.filTableText);
        PatrolAndCleanViewHolder.getDhView(patrolAndCleanViewHolder).setText(patrolAndCleanViewHolder.dhText);
        PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setTextColor(patrolAndCleanViewHolder.statusColors);
        // getState() is unboxed without a null check, so each task must carry a state. State 3 is
        // the only one that relabels the two action views and uses the first task colour.
        if (item.getState().intValue() == 3) {
            PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setText("待接单");
            PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setTextColor(this.context.getResources().getColor(ColorResources.text_task_1));
            PatrolAndCleanViewHolder.getFilTableView(patrolAndCleanViewHolder).setText("不接单");
            PatrolAndCleanViewHolder.getDhView(patrolAndCleanViewHolder).setText("接单");
        } else if (item.getState().intValue() == 1) {
            // State 1 changes only the status text and colour. Both action views stay visible with
            // their layout texts.
            PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setText("已派单");
            PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setTextColor(this.context.getResources().getColor(ColorResources.green_text));
        } else if (item.getState().intValue() == 2) {
            PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setText("已接单");
            // States 2, 4, 5 and 6 hide filTable, and states 4 to 6 also hide dh.
            PatrolAndCleanViewHolder.getFilTableView(patrolAndCleanViewHolder).setVisibility(View.GONE);
        } else if (item.getState().intValue() == 4) {
            PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setText("已完成");
            // With both action views hidden in states 4 to 6, the detail view is the only tap
            // target left in the row.
            PatrolAndCleanViewHolder.getFilTableView(patrolAndCleanViewHolder).setVisibility(View.GONE);
            PatrolAndCleanViewHolder.getDhView(patrolAndCleanViewHolder).setVisibility(View.GONE);
        }else if(item.getState().intValue() == 5){
            PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setText("审核不通过");
            PatrolAndCleanViewHolder.getDhView(patrolAndCleanViewHolder).setVisibility(View.GONE);
            PatrolAndCleanViewHolder.getFilTableView(patrolAndCleanViewHolder).setVisibility(View.GONE);
        }
        else if(item.getState().intValue() == 6){
            PatrolAndCleanViewHolder.getStatusView(patrolAndCleanViewHolder).setText("审核通过");
            PatrolAndCleanViewHolder.getDhView(patrolAndCleanViewHolder).setVisibility(View.GONE);
            PatrolAndCleanViewHolder.getFilTableView(patrolAndCleanViewHolder).setVisibility(View.GONE);
        }
        // Listeners are replaced on each bind, so the captured item is the row's current task. The
        // null check lets the adapter run without a listener. The first argument is a fixed action
        // code, not the position.
        PatrolAndCleanViewHolder.getDetailView(patrolAndCleanViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatrolAndCleanAdapter.this.listener != null) {
                    PatrolAndCleanAdapter.this.listener.onDetailClick(1, item);
                }
            }
        });
        // filTable reports code 2. A GONE view takes no taps, so this fires only in the states
        // that leave it visible.
        PatrolAndCleanViewHolder.getFilTableView(patrolAndCleanViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatrolAndCleanAdapter.this.listener != null) {
                    PatrolAndCleanAdapter.this.listener.onDetailClick(2, item);
                }
            }
        });
        // dh reports code 3 under the same rule, so it stays tappable in states 1 to 3 and in any
        // state outside 1 to 6.
        PatrolAndCleanViewHolder.getDhView(patrolAndCleanViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatrolAndCleanAdapter.this.listener != null) {
                    PatrolAndCleanAdapter.this.listener.onDetailClick(3, item);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatrolAndCleanViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_task_patrol_and_clean, parent, false));
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row. Passing null gives
     * zero rows.
     */
    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
