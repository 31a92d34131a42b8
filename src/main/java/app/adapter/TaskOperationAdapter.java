/*
 * Lists device plans and reports four tap targets per row to the host. The constructor or setData
 * supplies the plan list. Each bind fills the area and plan names, the inspector names, the start
 * time to the minute and the daily time windows, then picks a status text, colour and QR layout
 * visibility from the plan's state. Taps on the detail, filTable, dh and QR views call the
 * listener with codes 1 to 4 and the plan. The holder saves the status view's layout colours so
 * some states can restore them.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.DevicePlanDetailsVO;
import com.admin.bean.DevicePlanDetailsVO.PatrolTimeDTO;
import com.admin.bean.DevicePlanDetailsVO.PersonVO;
import com.talletor.util.DateTimeUtils;

import java.util.List;

public class TaskOperationAdapter extends RecyclerView.Adapter {
    private Context context;
    private List data;
    private OnTaskDetailClickListener listener;
    private String placeholder;

    /**
     * The list is kept as given, not copied. Null is allowed and yields zero rows.
     */
    public TaskOperationAdapter(Context context, List plans, OnTaskDetailClickListener listener) {
        this.placeholder = "0";
        this.context = context;
        this.listener = listener;
        this.data = plans;
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TaskOperationViewHolder taskOperationViewHolder = (TaskOperationViewHolder) holder;
        final DevicePlanDetailsVO plan = (DevicePlanDetailsVO) this.data.get(position);
        // A null area or plan name skips setText, and the view keeps its earlier text.
        if (plan.getXqName() != null) {
            TaskOperationViewHolder.getAddressView(taskOperationViewHolder).setText(plan.getXqName());
        }
        if (plan.getName() != null) {
            TaskOperationViewHolder.getPlanView(taskOperationViewHolder).setText(plan.getName());
        }
        // Inspector names are joined, each followed by a space: A and B give "A B ". With no
        // inspectors the view is left as it was.
        if (plan.getInspectorsName()!= null && plan.getInspectorsName().size() > 0) {
            String name = "";
            for (PersonVO person : plan.getInspectorsName()) {
                name = new StringBuilder(String.valueOf(name)).append(person.getName()).append(" ").toString();
            }
            TaskOperationViewHolder.getUserNameView(taskOperationViewHolder).setText(name);
        }
        // Formats the plan's start as a date plus hours and minutes. A null start leaves the view
        // unchanged.
        if (plan.getExecutionStartTime() != null) {
            TaskOperationViewHolder.getCreateTimeView(taskOperationViewHolder).setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", plan.getExecutionStartTime().longValue()));
        }
        // Builds one "HH:mm - HH:mm" window per patrol time, joined by commas with no space. For
        // example, windows 08:00 to 09:00 and 14:00 to 15:00 give "08:00 - 09:00,14:00 - 15:00".
        // An empty list sets an empty text.
        if (plan.getPatrolTimeDTOS() != null) {
            String time = "";
            for (int i = 0; i < plan.getPatrolTimeDTOS().size(); i++) {
                // An empty time string marks the first window, which gets no leading comma.
                if (time.equals("")) {
                    time = DateTimeUtils.formatMillis("HH:mm", ((PatrolTimeDTO) plan.getPatrolTimeDTOS().get(i)).getExecutionStartTime()) + " - " + DateTimeUtils.formatMillis("HH:mm", ((PatrolTimeDTO) plan.getPatrolTimeDTOS().get(i)).getExecutionEndTime());
                } else {
                    time = time + "," + DateTimeUtils.formatMillis("HH:mm", ((PatrolTimeDTO) plan.getPatrolTimeDTOS().get(i)).getExecutionStartTime()) + " - " + DateTimeUtils.formatMillis("HH:mm", ((PatrolTimeDTO) plan.getPatrolTimeDTOS().get(i)).getExecutionEndTime());
                }
            }
            TaskOperationViewHolder.getPlanTimeView(taskOperationViewHolder).setText(time);
        }
        // getState() is unboxed with no null check, so every plan must carry a state.
        if (plan.getState().intValue() == 3) {
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setText("未接单");
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setTextColor(this.context.getResources().getColor(ColorResources.text_task_1));
            // Only state 2 shows the QR layout, and the other states hide it. States 1 and 3 set
            // a text colour, and states 4 to 6 restore the layout's own colour.
            TaskOperationViewHolder.getQrLayout(taskOperationViewHolder).setVisibility(View.GONE);
        } else if (plan.getState().intValue() == 1) {
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setText("待接单");
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setTextColor(this.context.getResources().getColor(ColorResources.green_text));
            TaskOperationViewHolder.getQrLayout(taskOperationViewHolder).setVisibility(View.GONE);
        } else if (plan.getState().intValue() == 2) {
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setText("已接单");
            TaskOperationViewHolder.getQrLayout(taskOperationViewHolder).setVisibility(View.VISIBLE);
        } else if (plan.getState().intValue() == 4) {
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setText("已完成");
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setTextColor(taskOperationViewHolder.statusColors);
            TaskOperationViewHolder.getQrLayout(taskOperationViewHolder).setVisibility(View.GONE);
        }else if(plan.getState().intValue() == 5){
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setText("审核不通过");
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setTextColor(taskOperationViewHolder.statusColors);
            TaskOperationViewHolder.getQrLayout(taskOperationViewHolder).setVisibility(View.GONE);
        }
        else if(plan.getState().intValue() == 6){
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setText("审核通过");
            TaskOperationViewHolder.getStatusView(taskOperationViewHolder).setTextColor(taskOperationViewHolder.statusColors);
            TaskOperationViewHolder.getQrLayout(taskOperationViewHolder).setVisibility(View.GONE);
        }
        // Listeners are replaced on each bind, so the captured plan is the row's current one. The
        // null check lets the adapter work without a listener. The first argument is an action
        // code, not the position.
        TaskOperationViewHolder.getDetailView(taskOperationViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskOperationAdapter.this.listener != null) {
                    TaskOperationAdapter.this.listener.onDetailClick(1, plan);
                }
            }
        });
        // filTable and dh are never hidden in this adapter, so codes 2 and 3 can be sent in any
        // state.
        TaskOperationViewHolder.getFilTableView(taskOperationViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskOperationAdapter.this.listener != null) {
                    TaskOperationAdapter.this.listener.onDetailClick(2, plan);
                }
            }
        });
        TaskOperationViewHolder.getDhView(taskOperationViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskOperationAdapter.this.listener != null) {
                    TaskOperationAdapter.this.listener.onDetailClick(3, plan);
                }
            }
        });
        // The QR layout is GONE outside state 2, and a GONE view gets no taps, so code 4 only
        // comes from state 2 rows.
        TaskOperationViewHolder.getQrLayout(taskOperationViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskOperationAdapter.this.listener != null) {
                    TaskOperationAdapter.this.listener.onDetailClick(4, plan);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflater from adding the row to parent, which RecyclerView does
        // itself. parent still supplies the layout parameters.
        return new TaskOperationViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_task_operation, parent, false));
    }

    /**
     * Replaces the list reference and redraws every row. Null gives zero rows.
     */
    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Receives an action code from 1 to 4, as set in onBindViewHolder, together with the tapped
     * plan.
     */
    public interface OnTaskDetailClickListener {
        void onDetailClick(int i, DevicePlanDetailsVO devicePlanDetailsVO);
    }

    /**
     * Caches the row's views once per inflated layout. The static accessors let the adapter read
     * the private fields.
     */
    private class TaskOperationViewHolder extends RecyclerView.ViewHolder {
        private TextView address;
        private TextView createTime;
        private TextView detail;
        private TextView dh;
        private TextView filTable;
        private TextView info;
        private LinearLayout qrLayout;
        private TextView plan;
        private TextView planStatus;
        private TextView planTime;
        private TextView status;
        private TextView taskName;
        private TextView time;
        private TextView userName;
        private ColorStateList statusColors;

        public TaskOperationViewHolder(View itemView) {
            super(itemView);
            this.taskName = (TextView) itemView.findViewById(ResourceIds.tv_task_name);
            this.createTime = (TextView) itemView.findViewById(ResourceIds.tv_create_time);
            this.status = (TextView) itemView.findViewById(ResourceIds.tv_status);
            // Saved right after lookup, before any bind sets a colour, so states 4 to 6 can put
            // back the layout's own status colours.
            this.statusColors = this.status.getTextColors();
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
            // The layout's ly_qr view must be a LinearLayout, or this cast throws.
            this.qrLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_qr);
        }

        static LinearLayout getQrLayout(TaskOperationViewHolder holder) {
            return holder.qrLayout;
        }

        static TextView getAddressView(TaskOperationViewHolder holder) {
            return holder.address;
        }

        static TextView getCreateTimeView(TaskOperationViewHolder holder) {
            return holder.createTime;
        }

        static TextView getDetailView(TaskOperationViewHolder holder) {
            return holder.detail;
        }

        static TextView getDhView(TaskOperationViewHolder holder) {
            return holder.dh;
        }

        static TextView getFilTableView(TaskOperationViewHolder holder) {
            return holder.filTable;
        }

        static TextView getPlanView(TaskOperationViewHolder holder) {
            return holder.plan;
        }

        static TextView getPlanTimeView(TaskOperationViewHolder holder) {
            return holder.planTime;
        }

        static TextView getStatusView(TaskOperationViewHolder holder) {
            return holder.status;
        }

        static TextView getUserNameView(TaskOperationViewHolder holder) {
            return holder.userName;
        }
    }
}
