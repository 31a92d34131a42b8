/*
 * Binds repair, complaint and request tasks into task rows for a RecyclerView. The task type sets
 * the category label. The task status sets the status text and colour and the labels and
 * visibility of the two action buttons. Every bind resets those views to a baseline first, so
 * recycled rows start clean. Four click handlers report a fixed action code and the task to the
 * listener. The tasks come only through setData.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.RepairTaskBean;
import com.talletor.util.DateTimeUtils;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class RepairTaskAdapter extends RecyclerView.Adapter {
    private String defaultValue = "0";
    private Context context;
    private OnTaskDetailClickListener listener;
    /**
     * Starts as an empty list, so getItemCount is 0 until setData fills it.
     */
    private List tasks = new ArrayList();

    public interface OnTaskDetailClickListener {
        void onDetailClick(int i, RepairTaskBean repairTaskBean);
    }

    /**
     * The context is later used to resolve status colours during binding.
     */
    public RepairTaskAdapter(Context context, OnTaskDetailClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Swaps in the caller's list and rebinds every row.
     */
    public void setData(List tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    /**
     * A null list passed to setData yields zero rows.
     */
    @Override
    public int getItemCount() {
        if (this.tasks == null) {
            return 0;
        }
        return this.tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RepairTaskViewHolder viewHolder = (RepairTaskViewHolder) holder;
        final RepairTaskBean bean = (RepairTaskBean) this.tasks.get(position);
        // Type 0, 1 and 2 select the category label; any other type leaves tvInfo unchanged.
        if (bean.getType().longValue() == 0) {
            viewHolder.tvInfo.setText("报修");
        } else if (bean.getType().longValue() == 1) {
            viewHolder.tvInfo.setText("投诉建议");
        } else if (bean.getType().longValue() == 2) {
            viewHolder.tvInfo.setText("事务申请");
        }
        viewHolder.tvTaskName.setText(bean.getName());
        // Both timestamps are formatted with the same second-precision pattern.
        viewHolder.tvCreateTime.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getGmtCreate()));
        viewHolder.tvLocation.setText(bean.getAddress());
        viewHolder.tvTaskTime.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getAppointmentTime()));
        // Baseline for every bind: tvSure is hidden, both action buttons are visible, and the
        // status colour is restored from the holder's captured colours. The branches below then
        // relabel or hide the buttons.
        viewHolder.tvSure.setVisibility(View.GONE);
        viewHolder.tvChoice.setVisibility(View.VISIBLE);
        viewHolder.tvDh.setVisibility(View.VISIBLE);
        viewHolder.tvStatus.setTextColor(viewHolder.statusColors);
        // Status decides the buttons. 2 gives "不接单" and "确认", and 3 gives "填写表单" and "完成", both
        // with their own colour. 4 and 7 relabel tvChoice and hide tvDh. 5 and 10 show only tvDh
        // labelled "审核". 6, 8, 9 and 11 hide both. A status outside 2–11 leaves the status text
        // and labels unchanged. Example: status 5 shows "待审核" in the default colour, and tapping
        // tvDh reports code 3.
        if (bean.getStatus().longValue() == 2) {
            viewHolder.tvStatus.setText("待派单");
            viewHolder.tvStatus.setTextColor(this.context.getResources().getColor(ColorResources.text_task_1));
            viewHolder.tvChoice.setText("不接单");
            viewHolder.tvDh.setText("确认");
        } else if (bean.getStatus().longValue() == 3) {
            viewHolder.tvStatus.setText("已接单");
            viewHolder.tvStatus.setTextColor(this.context.getResources().getColor(ColorResources.green_text));
            viewHolder.tvChoice.setText("填写表单");
            viewHolder.tvDh.setText("完成");
        } else if (bean.getStatus().longValue() == 4) {
            viewHolder.tvStatus.setText("已完成");
            viewHolder.tvChoice.setText("填写表单");
            viewHolder.tvDh.setVisibility(View.GONE);
        } else if (bean.getStatus().longValue() == 5) {
            viewHolder.tvStatus.setText("待审核");
            viewHolder.tvDh.setText("审核");
            viewHolder.tvChoice.setVisibility(View.GONE);
        } else if (bean.getStatus().longValue() == 6) {
            viewHolder.tvStatus.setText("已审核");
            viewHolder.tvDh.setVisibility(View.GONE);
            viewHolder.tvChoice.setVisibility(View.GONE);
        } else if (bean.getStatus().longValue() == 7) {
            viewHolder.tvStatus.setText("待回访");
            viewHolder.tvChoice.setText("填写回访");
            viewHolder.tvDh.setVisibility(View.GONE);
        } else if (bean.getStatus().longValue() == 8) {
            viewHolder.tvStatus.setText("已回访");
            viewHolder.tvDh.setVisibility(View.GONE);
            viewHolder.tvChoice.setVisibility(View.GONE);
        } else if (bean.getStatus().longValue() == 9) {
            viewHolder.tvStatus.setText("已取消");
            viewHolder.tvDh.setVisibility(View.GONE);
            viewHolder.tvChoice.setVisibility(View.GONE);
        } else if (bean.getStatus().longValue() == 10) {
            viewHolder.tvStatus.setText("待关单审核");
            viewHolder.tvDh.setText("审核");
            viewHolder.tvChoice.setVisibility(View.GONE);
        } else if (bean.getStatus().longValue() == 11) {
            viewHolder.tvStatus.setText("已关单");
            viewHolder.tvDh.setVisibility(View.GONE);
            viewHolder.tvChoice.setVisibility(View.GONE);
        }
        // Action codes: 1 is detail, 2 is tvChoice, 3 is tvDh, 4 is tvSure. Each handler captures
        // this bind's task.
        viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RepairTaskAdapter.this.listener != null) {
                    RepairTaskAdapter.this.listener.onDetailClick(1, bean);
                }
            }
        });
        viewHolder.tvChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RepairTaskAdapter.this.listener != null) {
                    RepairTaskAdapter.this.listener.onDetailClick(2, bean);
                }
            }
        });
        viewHolder.tvDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RepairTaskAdapter.this.listener != null) {
                    RepairTaskAdapter.this.listener.onDetailClick(3, bean);
                }
            }
        });
        viewHolder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RepairTaskAdapter.this.listener != null) {
                    RepairTaskAdapter.this.listener.onDetailClick(4, bean);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_page_task, parent, false);
        return new RepairTaskViewHolder(v1);
    }

    private class RepairTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView tvChoice;
        private TextView tvCreateTime;
        private TextView tvDetail;
        private TextView tvDh;
        private TextView tvInfo;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvSure;
        private TextView tvTaskName;
        private TextView tvTaskTime;
        private ColorStateList statusColors;

        public RepairTaskViewHolder(View itemView) {
            super(itemView);
            this.tvTaskName = (TextView) itemView.findViewById(ResourceIds.tv_task_name);
            this.tvCreateTime = (TextView) itemView.findViewById(ResourceIds.tv_create_time);
            this.tvStatus = (TextView) itemView.findViewById(ResourceIds.tv_status);
            // Captured right after lookup, so it holds the layout's original colours that each
            // bind restores.
            this.statusColors = this.tvStatus.getTextColors();
            this.tvInfo = (TextView) itemView.findViewById(ResourceIds.tv_info);
            this.tvLocation = (TextView) itemView.findViewById(ResourceIds.tv_location);
            this.tvTaskTime = (TextView) itemView.findViewById(ResourceIds.tv_task_time);
            this.tvDetail = (TextView) itemView.findViewById(ResourceIds.tv_detail);
            this.tvChoice = (TextView) itemView.findViewById(ResourceIds.tv_choice);
            this.tvDh = (TextView) itemView.findViewById(ResourceIds.tv_dh);
            this.tvSure = (TextView) itemView.findViewById(ResourceIds.tv_sure);
        }
    }
}
