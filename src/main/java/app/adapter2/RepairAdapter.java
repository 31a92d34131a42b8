/*
 * Shows repair work orders from PsCommonRepairBean items and forwards taps to
 * RepairActionListener. setData adopts the given list by reference and refreshes all rows. Each
 * bind fills title, status label, description, appointment time and property name when present. It
 * then picks the price text and colour from payment and order status, and attaches one handler for
 * the whole row and one for the done icon.
 */
package app.adapter2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PsCommonRepairBean> items = new ArrayList<>();
    private RepairActionListener listener;

    public RepairAdapter(RepairActionListener listener) {
        this.listener = listener;
    }

    private class RepairViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView statusView;
        private TextView contentView;
        private TextView timeView;
        private TextView psView;
        private LinearLayout layout;
        private TextView moneyView;
        private ImageView doneView;

        public RepairViewHolder(View v) {
            super(v);

            layout = (LinearLayout) v.findViewById(ResourceIds.repair_layout);
            titleView = (TextView) v.findViewById(ResourceIds.repairlv_title);
            statusView = (TextView) v.findViewById(ResourceIds.repairlv_state);
            contentView = (TextView) v.findViewById(ResourceIds.repairlv_content);
            timeView = (TextView) v.findViewById(ResourceIds.repairlv_time);
            psView = (TextView) v.findViewById(ResourceIds.repair_ps);

            moneyView = (TextView) v.findViewById(ResourceIds.repair_money);
            doneView = (ImageView) v.findViewById(ResourceIds.iv_done);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_work_order_repair, parent, false);

        return new RepairViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RepairViewHolder viewHolder = (RepairViewHolder) holder;
        final PsCommonRepairBean bean = items.get(position);

        if (bean.getTitle() != null) {
            viewHolder.titleView.setText(bean.getTitle());
        }

        // Hidden on every bind and shown again only for status 1, so the done icon, which calls
        // onDoneClick, is reachable only for accepted orders.
        viewHolder.doneView.setVisibility(View.GONE);
        // Status codes 0 to 4 map to applying, accepted, completed, cancelled and complaint-filed
        // labels; other values set no text.
        if (bean.getStatus() == 0) {
            viewHolder.statusView.setText("正在申请");
        } else if (bean.getStatus() == 1) {
            viewHolder.statusView.setText("已接单");
            viewHolder.doneView.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 2) {
            viewHolder.statusView.setText("已完成");
        } else if (bean.getStatus() == 3) {
            viewHolder.statusView.setText("已取消");
        } else if (bean.getStatus() == 4) {
            viewHolder.statusView.setText("已投诉");
        }

        if (bean.getDesc() != null) {
            viewHolder.contentView.setText(bean.getDesc());
        }

        if (bean.getAppointmentTime() != null) {
            viewHolder.timeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getAppointmentTime()));
        }

        if (bean.getPropertyName() != null) {
            viewHolder.psView.setText(bean.getPropertyName());
        }

        // Unpaid orders (pay_status 0) show pending while still at status 0 or when cost is zero
        // or less, otherwise an unpaid amount, all in #e40165: a status 1 order costing 12.5 reads
        // 未支付￥12.5.
        if (bean.getPay_status() == 0) { //未支付
            if (bean.getStatus() == 0) {
                viewHolder.moneyView.setText("待定");
            } else {
                if (bean.getCost() > 0.00d) {
                    viewHolder.moneyView.setText("未支付￥" + bean.getCost());
                } else {
                    viewHolder.moneyView.setText("待定");
                }
            }
            viewHolder.moneyView.setTextColor(Color.parseColor("#e40165"));
        } else {
            // Any other pay_status prints the cost in #333333 using Java's double-to-string form,
            // so 30 reads ￥30.0 and 0 reads ￥0.0.
            viewHolder.moneyView.setText("￥" + bean.getCost());
            viewHolder.moneyView.setTextColor(Color.parseColor("#333333"));
        }

        // Both handlers are set on every bind and capture this position's bean; the listener from
        // the constructor is called directly and must be non-null by the time a row is tapped.
        viewHolder.layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onItemClick(bean);
            }
        });

        viewHolder.doneView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onDoneClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when the list is null, which setData(null) can produce.
        return items != null && items.size() >= 1 ? items.size() : 0;
    }

    public void setData(List<PsCommonRepairBean> items) {
        if (this.items != null && items != null && items.size() > 0) {
            this.items.clear();
        }

        this.items = items;
        notifyDataSetChanged();
    }

    public interface RepairActionListener {
        void onItemClick(PsCommonRepairBean bean);

        void onDoneClick(PsCommonRepairBean bean);
    }
}
