/*
 * Shows one row per BillDetail in a RecyclerView. onCreateViewHolder inflates the pay-history item
 * layout and the view holder caches its text views. onBindViewHolder fills them from the list
 * given to the constructor and wires a row click to the optional OnBillDetailClickListener. The
 * list is held as passed and read by position; a null list yields zero rows.
 */
package ui.pay;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.talletor.util.DateTimeUtils;
import com.miretor.bean.BillDetail;

import java.util.ArrayList;
import java.util.List;

public class BillDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List details = new ArrayList();
    private List placeholders = new ArrayList();
    private OnBillDetailClickListener listener;
    private boolean expanded = false;
    private Boolean flag = false;

    private List cache = new ArrayList();

    private SparseBooleanArray checkStates;


    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    /**
     * Looks up the row's text views once per holder so binding avoids repeated findViewById calls;
     * costTypeView and statusView are found but not filled during binding.
     */
    class BillDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView amountView;
        private TextView dateView;
        private TextView payNumView;
        private TextView costTypeView;
        private TextView locationView;
        private TextView statusView;
        protected BillDetailViewHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(ResourceIds.tv_money);
            dateView = (TextView) itemView.findViewById(ResourceIds.tv_date_time);
            payNumView = (TextView) itemView.findViewById(ResourceIds.pay_num);
            dateView = (TextView) itemView.findViewById(ResourceIds.tv_date_time);
            costTypeView = (TextView) itemView.findViewById(ResourceIds.tv_cost_type);
            locationView = (TextView) itemView.findViewById(ResourceIds.tv_location);
            statusView = (TextView) itemView.findViewById(ResourceIds.tv_pay_status);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds BillDetailViewHolder.
        BillDetailViewHolder viewHolder = (BillDetailViewHolder) holder;
        if (details != null) {
            final BillDetail bean = (BillDetail) details.get(position);
            // The position is captured at bind time, so a click reports the index the row had when
            // it was last bound.
            final int clickedPosition = position;
            viewHolder.payNumView.setText("￥" + bean.getAmount());
            viewHolder.amountView.setText(bean.getBillName());
            viewHolder.locationView.setText(bean.getHouseName());
            viewHolder.dateView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getPayTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed and makes rows ignore clicks.
                    if (listener != null) {
                        listener.onClickListener(bean, clickedPosition);
                    }
                }
            });
        }
    }

    /**
     * The list is stored by reference, so later changes to it show only after a notify call on
     * this adapter.
     */
    public BillDetailAdapter(Context context, List details, OnBillDetailClickListener listener) {
        this.context = context;
        this.details = details;
        this.listener = listener;
        checkStates = new SparseBooleanArray();
    }

    public interface OnBillDetailClickListener {
        void onClickListener(BillDetail bean, Integer position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view type, so one layout serves all positions.
        return new BillDetailViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_pay_his_item));
    }
}
