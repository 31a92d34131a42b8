/*
 * Shows one month's bills as rows of name, amount, house, billing period and last pay date, each
 * with a checkbox and a pay button. onBindViewHolder reads each BillDetail and ticks its checkbox
 * when the checked list given by setChecked contains it. Membership is tested with contains, so
 * BillDetail equality, not row position, decides the tick. The adapter never changes that list
 * itself. Checkbox changes go out as onCheckClickListener with 0 for tick and 1 for untick, and
 * pay taps go out as onPayClickListener, so the parent must update the list and rebind for ticks
 * to stick.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.talletor.util.DateTimeUtils;
import com.miretor.bean.BillDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Bills of one month, each row with a checkbox and a pay button. Ticks are not stored here; they
 * and pay taps are only reported through BillDetailListener, and each checkbox shows whether its
 * bill is in the checked list the parent hands over.
 */
public class BillDetailAdapter extends RecyclerView.Adapter{


    private Context context;
    /**
     * May be null; every callback first checks it, so a null listener turns taps into no-ops.
     */
    private BillDetailListener listener;

    /**
     * The constructor replaces this with the caller's list by reference, which may be null;
     * getItemCount then reports zero rows.
     */
    private List<BillDetail> bills = new ArrayList<>();
    /**
     * Kept for setAllChecked; the checkboxes follow checked, which the parent fills on 全选.
     */
    private Boolean allChecked = false;
    /**
     * Holds the parent's list by reference once setChecked runs; until then it is an empty list,
     * so every box binds unticked.
     */
    private List<BillDetail> checked = new ArrayList<>();
    private SparseBooleanArray checkStates;
    private boolean editable = false;
    private List<BillDetail> pending = new ArrayList<>();

    public BillDetailAdapter(Context context,List<BillDetail> bills,BillDetailListener listener) {

        this.context = context;
        // Stored without copying, so changes the caller makes to the list show only after a notify
        // call rebinds.
        this.bills = bills;
        this.listener = listener;
        checkStates = new SparseBooleanArray();
    }

    /**
     * Rebinds all rows so that every checkbox shows the parent's ticks again.
     */
    public void setAllChecked(Boolean allChecked) {
        this.allChecked = allChecked;
        notifyDataSetChanged();
    }

    /**
     * The parent's ticked bills; the list is kept by reference, so later ticks show on rebind.
     */
    public void setChecked(List<BillDetail> checked) {
        this.checked = checked;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = ViewUtils.inflate(parent,LayoutRes.v_adapter_lift_pay_child);
        return new BillDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final BillDetailViewHolder billDetailViewHolder = (BillDetailViewHolder) holder;

        // Matches getItemCount, which reports zero rows for a null list, so no row is bound in
        // that case.
        if(bills != null){
            final BillDetail bill = bills.get(position);
            BillDetailViewHolder.getCostType(billDetailViewHolder).setText(bill.getBillName());
            // The amount is appended to the ￥ sign as it prints, e.g. an amount printing as 120.5
            // shows as ￥120.5.
            BillDetailViewHolder.getMoneyText(billDetailViewHolder).setText("￥" +bill.getAmount());
            BillDetailViewHolder.getLocation(billDetailViewHolder).setText("/"+bill.getHouseName());
            // The period is written only when both ends are set; otherwise this bind leaves the
            // date text untouched.
            if(bill.getStartPayment() != null && bill.getEndPayment() != null){
                String startTime = DateTimeUtils.timestampToDateTime(bill.getStartPayment(), "yyyy/MM/dd");
                String endTime = DateTimeUtils.timestampToDateTime(bill.getEndPayment(), "yyyy/MM/dd");
                BillDetailViewHolder.getDateTime(billDetailViewHolder).setText(startTime+" - " + endTime);
            }
            // The latest pay time is formatted like the period and followed by 前 ("before").
            BillDetailViewHolder.getBeforeDate(billDetailViewHolder).setText(DateTimeUtils.timestampToDateTime(bill.getLatestPayTime(),"yyyy/MM/dd" )+"前");
            // The old listener is removed first so that setChecked on a recycled row does not fire
            // it and report a tick or untick for the bill that row showed before.
            BillDetailViewHolder.getCheckBox(billDetailViewHolder).setOnCheckedChangeListener(null);
            // Uses BillDetail equality through contains, so a bill equal to one in the parent's
            // list shows ticked even if it is a different instance.
            BillDetailViewHolder.getCheckBox(billDetailViewHolder).setChecked(checked.contains(bill));
            BillDetailViewHolder.getCheckBox(billDetailViewHolder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only reports the change; the box's state lasts only until the next bind,
                    // which reads the parent's list again.
                    if(isChecked){
                        if(listener != null){
                            listener.onCheckClickListener(bill,0);

                        }
                    }else {
                        if(listener != null){
                            listener.onCheckClickListener(bill,1);
                        }
                    }

                }
            });
            BillDetailViewHolder.getPayStatus(billDetailViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(listener != null){
                        // position is the adapter position captured at bind time and is passed
                        // through unchanged.
                        listener.onPayClickListener(bill,position);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {

        if(bills == null){
            return 0;
        }
        return bills.size();
    }

    /**
     * Caches the row's views once per inflated layout; the static getters take the holder as an
     * argument and return the cached view.
     */
    class BillDetailViewHolder extends RecyclerView.ViewHolder{

        private CheckBox checkBox;

        private TextView dateTime;

        private TextView moneyText;

        private TextView costType;

        private TextView location;

        private TextView payStatus;

        private TextView beforeDate;

        protected BillDetailViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(ResourceIds.cb_check);
            dateTime = itemView.findViewById(ResourceIds.tv_date_time);
            moneyText = itemView.findViewById(ResourceIds.tv_money);
            costType = itemView.findViewById(ResourceIds.tv_cost_type);
            location = itemView.findViewById(ResourceIds.tv_location);
            payStatus = itemView.findViewById(ResourceIds.tv_pay_status);
            dateTime = itemView.findViewById(ResourceIds.tv_date_time);
            beforeDate = itemView.findViewById(ResourceIds.tv_before_date);
        }

        public static TextView getDateTime(BillDetailViewHolder viewHolder) {
            return viewHolder.dateTime;
        }

        public static TextView getMoneyText(BillDetailViewHolder viewHolder) {
            return viewHolder.moneyText;
        }

        public static TextView getCostType(BillDetailViewHolder viewHolder) {
            return viewHolder.costType;
        }

        public static TextView getLocation(BillDetailViewHolder viewHolder) {
            return viewHolder.location;
        }

        public static TextView getPayStatus(BillDetailViewHolder viewHolder) {
            return viewHolder.payStatus;
        }

        public static TextView getBeforeDate(BillDetailViewHolder viewHolder) {
            return viewHolder.beforeDate;
        }

        public static CheckBox getCheckBox(BillDetailViewHolder viewHolder) {
            return viewHolder.checkBox;
        }
    }

    public interface BillDetailListener{
        /**
         * position carries whatever the adapter passes, here the row index from bind time.
         */
        void onPayClickListener(BillDetail bill,Integer position);

        void onCheckClickListener(BillDetail bill,Integer position); // 0 选中 1 取消选中
    }
}
