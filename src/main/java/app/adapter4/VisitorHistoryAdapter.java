/*
 * Binds visitor-invitation records into rows inflated from v_adapter_check_pass, showing creation
 * time, visitor name, visit window and a state label. isAbolish is checked first and then visited,
 * so a revoked invitation reads as revoked even when visited is 1. The cancel text appears only
 * when the adapter was built with mode 0 and the record is not revoked. A tap on it and a tap on
 * the row both go to the same listener with the bean and position.
 */
package app.adapter4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.norrabex.bean.VisitorHisInfoBean;

import java.util.List;

/**
 * Rows of visitor invitations (visitor, visit time, state). Tapping a row opens it; with mode 0
 * an invitation not yet cancelled also offers its cancel button.
 */
public class VisitorHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VisitorHisInfoBean> items;
    /**
     * Mode 0 shows cancel for invitations that are not revoked; any other mode hides it.
     */
    private int mode;
    private OnVisitorClickListener listener;

    public VisitorHistoryAdapter(Context context, List<VisitorHisInfoBean> items, int mode, OnVisitorClickListener listener) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.listener = listener;
    }

    public void setData(List<VisitorHisInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Looks up the six text views by id once per inflated row, so binding only sets their text.
     */
    class VisitorViewHolder extends RecyclerView.ViewHolder {
        private TextView statusView;
        private TextView dateView;
        private TextView nameView;
        private TextView timeView;
        private TextView detailView;
        private TextView candleView;

        VisitorViewHolder(View itemView) {
            super(itemView);
            // The ids are resolved within this row only, so the layout must contain all six.
            statusView = (TextView) itemView.findViewById(ResourceIds.tv_check_status);
            dateView = (TextView) itemView.findViewById(ResourceIds.tv_date_time);
            nameView = (TextView) itemView.findViewById(ResourceIds.visitor_name);
            timeView = (TextView) itemView.findViewById(ResourceIds.visitor_time);
            detailView = (TextView) itemView.findViewById(ResourceIds.tv_detail);
            candleView = (TextView) itemView.findViewById(ResourceIds.tv_candle);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VisitorViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_check_pass));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VisitorViewHolder h = (VisitorViewHolder) holder;
        // The final bean and position are captured by the two listeners below.
        final VisitorHisInfoBean bean = items.get(position);
        h.dateView.setText(bean.getCreatetime());
        h.nameView.setText("来访人:" + bean.getName());
        h.timeView.setText("来访时间:" + bean.getStarttime() + "-" + bean.getEndtime());
        // A null isAbolish counts as not revoked. For example, isAbolish 1 with visited 1 shows
        // the revoked label.
        boolean abolished = bean.getIsAbolish() != null && bean.getIsAbolish() == 1;
        if (abolished) {
            h.statusView.setText("已撤销");
        } else if (bean.getVisited() != null && bean.getVisited() == 1) {
            h.statusView.setText("已来访");
        } else {
            // A null visited, or any value other than 1, gives the not-yet-visited label.
            h.statusView.setText("未来访");
        }
        // Set on every bind because holders are reused across rows.
        h.candleView.setVisibility(mode == 0 && !abolished ? View.VISIBLE : View.GONE);
        h.candleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCandleClickListener(bean, position);
            }
        });
        // A tap anywhere on the row reports the record through onClickListener.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(bean, position);
            }
        });
    }

    public interface OnVisitorClickListener {
        /**
         * tag receives the adapter position.
         */
        void onClickListener(VisitorHisInfoBean visitorBean, Integer tag);

        void onCandleClickListener(VisitorHisInfoBean visitorBean, Integer tag);
    }
}
