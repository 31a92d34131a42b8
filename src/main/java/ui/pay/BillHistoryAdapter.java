/*
 * Lists bill history grouped by month. Each row shows the month number followed by 月 and hosts a
 * nested RecyclerView whose BillDetailAdapter shows that month's BillDetail items. setBills swaps
 * the backing list and refreshes every row.
 */
package ui.pay;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.miretor.bean.BillDetail;
import com.miretor.bean.BillHisBean;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List bills = new ArrayList();
    private List placeholders = new ArrayList();
    private OnBillHistoryClickListener listener;
    private boolean expanded = false;
    private Boolean flag = false;

    private List cache = new ArrayList();

    private SparseBooleanArray checkStates;

    public void setBills(List bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bills == null ? 0 : bills.size();
    }

    class BillHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView monthView;
        private RecyclerView detailList;
        protected BillHistoryViewHolder(View itemView) {
            super(itemView);
            monthView = (TextView) itemView.findViewById(ResourceIds.tv_date_month);
            detailList = (RecyclerView) itemView.findViewById(ResourceIds.ry_item_his);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillHistoryViewHolder viewHolder = (BillHistoryViewHolder) holder;
        // Unlike getItemCount, binding does not guard against a null list; it is only reached when
        // the count is above zero.
        BillHisBean bean = (BillHisBean) bills.get(position);
        viewHolder.monthView.setText(bean.getMonth() + "月");
        // A new layout manager and a new BillDetailAdapter are created on every bind, so a
        // recycled row drops whatever its nested list showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        viewHolder.detailList.setLayoutManager(layoutManager);
        // The detail click listener has an empty body, so tapping a detail row inside the history
        // does nothing here.
        BillDetailAdapter adapter = new BillDetailAdapter(context, bean.getBillDetails(), new BillDetailAdapter.OnBillDetailClickListener() {
            @Override
            public void onClickListener(BillDetail bean, Integer position) {

            }
        });
        viewHolder.detailList.setAdapter(adapter);
    }

    /**
     * The list is kept by reference, and a null list shows no rows.
     */
    public BillHistoryAdapter(Context context, List bills, OnBillHistoryClickListener listener) {
        this.context = context;
        this.bills = bills;
        this.listener = listener;
        checkStates = new SparseBooleanArray();
    }

    public interface OnBillHistoryClickListener {
        void onClickListener(BillHisBean bean, Integer position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each month row inflates v_adapter_pay_his, which must contain tv_date_month and
        // ry_item_his for the holder lookups to succeed.
        return new BillHistoryViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_pay_his));
    }
}
