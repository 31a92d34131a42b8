/*
 * Shows visitor requests as read-only v_adapter_check_pass rows, each with creation time, visitor
 * name, visit period and a status label built from two fields. handle_res gives the
 * property-management review, and only when it is 1 does status give the host's own decision. The
 * list comes from the constructor and is held by reference.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.norrabex.bean.VisitorCheckBean;

import java.util.ArrayList;
import java.util.List;

public class VisitorCheckAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items = new ArrayList();
    private SparseBooleanArray checkedItems;
    private VisitorCheckListener listener;
    private boolean flag = false;

    public VisitorCheckAdapter(Context context, List items, VisitorCheckListener listener) {
        this.context = context;
        // The caller's list itself is kept, not a copy; null gives zero rows.
        this.items = items;
        this.listener = listener;
        checkedItems = new SparseBooleanArray();
    }

    class VisitorCheckViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;//审核状态
        private TextView dateView;//年时间
        private TextView nameView;//姓名
        private TextView timeView;//来人时间
        private TextView detailView;  //详情
        private TextView candleView;  //撤销

        protected VisitorCheckViewHolder(View itemView) {
            super(itemView);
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
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VisitorCheckViewHolder passHolder = (VisitorCheckViewHolder) holder;
        final VisitorCheckBean bean = (VisitorCheckBean) items.get(position);
        // Reset to hidden on each bind, and nothing in this adapter shows it again.
        passHolder.candleView.setVisibility(View.GONE);
        passHolder.dateView.setText(bean.getCreatetime());
        passHolder.nameView.setText("来访人:" + bean.getName());
        // Start and end are joined with a hyphen; string concatenation turns a null time into the
        // text "null".
        passHolder.timeView.setText("来访时间:" + bean.getStarttime() + "-" + bean.getEndtime());

        // handle_res 0 means property management has not reviewed it yet, and 2 means it rejected
        // it. Any other value leaves the label a recycled holder showed before.
        if (bean.getHandle_res() == 0) {
            passHolder.statusView.setText("物业未审核");
        } else if (bean.getHandle_res() == 1) {
            // Under handle_res 1, status 0 means unhandled, 1 passed, and every other status not
            // passed.
            if (bean.getStatus() == 0) {
                passHolder.statusView.setText("未处理");
            } else if (bean.getStatus() == 1) {
                passHolder.statusView.setText("通过");
            } else {
                passHolder.statusView.setText("不通过");
            }
        }else if (bean.getHandle_res() == 2) {
            passHolder.statusView.setText("物业未通过");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VisitorCheckViewHolder(
                ViewUtils.inflate(parent, LayoutRes.v_adapter_check_pass));
    }

    public interface VisitorCheckListener {
        void onClickListener(VisitorCheckBean bean, Integer type);
    }


}
