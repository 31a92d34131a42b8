/*
 * Shows bills grouped by month, each outer row holding a nested list backed by a fresh
 * BillDetailAdapter built on every bind. The adapter owns selectedBills and hands that same list
 * to every child through setChecked, so all months tick from one shared selection. Child tick
 * callbacks add or remove the bill in selectedBills and then notify the listener without
 * arguments; pay taps are forwarded with the bill and its row index within the month. Callers read
 * the selection through getSelectedBills and rebind all rows through setBills or setAllChecked.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
    /**
     * May be null; both forwarding paths check it before calling.
     */
    private BillHistoryListener listener;

    private List<BillHisBean> bills = new ArrayList<>();

    private SparseBooleanArray checkStates;
    private boolean editable = false;

    private Boolean allChecked = false;

    private BillHistoryViewHolder holder;
    private List<BillDetail> pending = new ArrayList<>();
    /**
     * Shared by reference with every child adapter, so a change here shows in every month on its
     * next bind.
     */
    private List<BillDetail> selectedBills = new ArrayList<>();

    public BillHistoryAdapter(Context context, List<BillHisBean> bills, BillHistoryListener listener) {

        this.context = context;
        this.bills = bills;
        this.listener = listener;
        checkStates = new SparseBooleanArray();
    }

    /**
     * Returns the live list, not a copy; changes made through it show up in the ticks on the next
     * bind.
     */
    public List<BillDetail> getSelectedBills() {
        return selectedBills;
    }

    /**
     * Replaces the list by reference; null is allowed and yields zero rows.
     */
    public void setBills(List<BillHisBean> bills){
        this.bills = bills;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, which rebuilds each child adapter with the new state. This method does
     * not touch selectedBills; it changes through the child callbacks and LifePayFragment's 全选
     * and bill reload.
     */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = ViewUtils.inflate(parent,LayoutRes.v_adapter_lift_pay);
        return new BillHistoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final BillHistoryViewHolder viewHolder = (BillHistoryViewHolder) holder;
        // bills must be non-null here; getItemCount returns zero for null, so no bind reaches this
        // line then.
        final BillHisBean bean = bills.get(position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        BillHistoryViewHolder.getChildList(viewHolder).setLayoutManager(linearLayoutManager);
        // A new child adapter is built on every bind, so the nested list always shows this month's
        // bills, each ticked as selectedBills holds it.
        BillHistoryViewHolder.setChildAdapter(viewHolder,new BillDetailAdapter(context, bean.getBillDetails(), new BillDetailAdapter.BillDetailListener() {
            @Override
            public void onCheckClickListener(BillDetail bill, Integer action) { // 0 选中 1 反选

                // action is unboxed for the comparison, so a null value would throw; any value
                // other than 0 counts as an untick.
                if(action == 0){
                    // The contains check keeps each bill at most once, even if a tick is reported
                    // twice.
                    if(!selectedBills.contains(bill)){
                        selectedBills.add(bill);
                    }
                }else {
                    // Removes the first equal entry; a bill not present leaves the list unchanged.
                    selectedBills.remove(bill);
                }
                if(listener != null){
                    listener.onCheckClickListener();
                }
            }

            @Override
            public void onPayClickListener(BillDetail billDetail,Integer action) {

                if(listener != null){
                    // action here is the child's row index within this month, not an action code.
                    listener.onClickListener(billDetail,action);
                }
            }
        }));
        // The all-checked state and the ticks are handed to the child before the child is attached,
        // so its first bind already uses them.
        BillHistoryViewHolder.getChildAdapter(viewHolder).setAllChecked(allChecked);
        BillHistoryViewHolder.getChildAdapter(viewHolder).setChecked(selectedBills);
        BillHistoryViewHolder.getChildList(viewHolder).setAdapter(BillHistoryViewHolder.getChildAdapter(viewHolder));
        this.holder = viewHolder;

        // Heading built from the bean's year and month joined with 年 and 月.
        BillHistoryViewHolder.getDateText(viewHolder).setText(bean.getYear()+ "年" + bean.getMonth() + "月");
        BillHistoryViewHolder.getDateText(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BillHistoryViewHolder.getDateText(BillHistoryAdapter.this.holder);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Unlike the nested rows there is no placeholder row; a null list simply gives zero.
        return bills == null ? 0 : bills.size();
    }

    class BillHistoryViewHolder extends RecyclerView.ViewHolder{


        private TextView dateText;

        private RecyclerView childList;

        /**
         * Replaced on every bind by setChildAdapter, so it always matches the month last bound to
         * this holder.
         */
        private BillDetailAdapter childAdapter;

        protected BillHistoryViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(ResourceIds.tv_date_time);
            childList = itemView.findViewById(ResourceIds.rv_lift_pay_child);
        }

        public static TextView getDateText(BillHistoryViewHolder viewHolder) {
            return viewHolder.dateText;
        }

        public static RecyclerView getChildList(BillHistoryViewHolder viewHolder) {
            return viewHolder.childList;
        }

        public static BillDetailAdapter getChildAdapter(BillHistoryViewHolder viewHolder) {
            return viewHolder.childAdapter;
        }

        public static void setChildAdapter(BillHistoryViewHolder viewHolder,BillDetailAdapter childAdapter) {
            viewHolder.childAdapter = childAdapter;
        }

    }

    public interface BillHistoryListener{
        void onClickListener(BillDetail bill,Integer position);

        void onCheckClickListener();
    }

}
