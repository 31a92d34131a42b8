/*
 * Shows a list of repair requests, each with its description, address, creation time, payment line
 * and status label. Three buttons on each row report the tapped row and an action code to
 * OnRepairClickListener. onBindViewHolder first writes the payment text from payStatus and cost.
 * It then sets the status label, the background and the button visibility from the status value,
 * so the status step overrides what the payment step set. setItems replaces the list and redraws
 * every row.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.util.DateTimeUtils;
import com.norrabex.bean.RepairHisListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RepairHistoryAdapter extends RecyclerView.Adapter {
    private List items = new ArrayList();
    private Context context;
    private OnRepairClickListener listener;
    private boolean selectMode = false;

    private SparseBooleanArray checkedStates;

    /**
     * Caches the row's views so each bind skips findViewById.
     */
    class RepairHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView detailView;
        private TextView locationView;
        private TextView statusView;
        private TextView dateView;
        private TextView payStatusView;
        private TextView goDetailView;
        private TextView goPayView,contractView;
        private LinearLayout statusBgLayout;

        protected RepairHistoryViewHolder(View v) {
            super(v);
            detailView = (TextView) v.findViewById(ResourceIds.repair_detail);
            statusView = (TextView) v.findViewById(ResourceIds.tv_repair_status);
            dateView = (TextView) v.findViewById(ResourceIds.tv_date_time);
            locationView = (TextView) v.findViewById(ResourceIds.repair_location);
            payStatusView = (TextView) v.findViewById(ResourceIds.repair_pay_status);
            goDetailView = (TextView) v.findViewById(ResourceIds.go_detail);
            goPayView = (TextView) v.findViewById(ResourceIds.tv_go_pay);
            contractView = (TextView) v.findViewById(ResourceIds.tv_contract);
            statusBgLayout = (LinearLayout) v.findViewById(ResourceIds.bg_status);
        }

    }
    /**
     * listener must not be null, because the click handlers call it without a check.
     */
    public RepairHistoryAdapter(Context context, List items, OnRepairClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();
    }
    /**
     * Swaps in a new list and redraws all rows. Passing null leaves the list empty.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        RepairHistoryViewHolder holder = (RepairHistoryViewHolder) h;
        // Every element must be a RepairHisListBean, or this cast throws.
        RepairHisListBean obj = (RepairHisListBean) items.get(position);
        // Null fields are written as empty text so that a recycled row does not keep the previous
        // row's text.
        if(obj.getDesc() != null){
            holder.detailView.setText(obj.getDesc());
        }else{
            holder.detailView.setText("");
        }
        if(obj.getAddressWarranty() != null){
            holder.locationView.setText("报修地址："+obj.getAddressWarranty());
        }else{
            holder.locationView.setText("");
        }

        // gmtCreate is given in milliseconds and shown to the second.
        holder.dateView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",obj.getGmtCreate()));
        // The amount shown is cost plus mateCost. For example, a cost of 50 and a mateCost of 20
        // show as 70 followed by 元.
        if(obj.getPayStatus()==0){
            if(obj.getCost() != null && obj.getCost().compareTo(new BigDecimal(0))!= 0){
                // This relies on getMateCost() being non-null whenever cost is non-zero, because
                // add is called on it.
                holder.payStatusView.setText("待支付: "+obj.getCost().add(obj.getMateCost())+"元");
                holder.goPayView.setVisibility(View.VISIBLE);
            }else{
                holder.payStatusView.setText("待支付: "+"0"+"元");
            }

        }else if(obj.getPayStatus()==1){
            if(obj.getCost() != null && obj.getCost().compareTo(new BigDecimal(0))!= 0){
                holder.payStatusView.setText("已支付: "+obj.getCost().add(obj.getMateCost())+"元");
            }else{
                holder.payStatusView.setText("已支付: "+"0"+"元");
            }

        }else{
            // Any payStatus other than 0 or 1 gets the "awaiting confirmation" label. A null cost
            // shows 0.
            if(obj.getCost() ==null){
                holder.payStatusView.setText("待确认: "+"0"+"元");
            }else{
                holder.payStatusView.setText("待确认: "+obj.getCost().add(obj.getMateCost())+"元");
            }

        }

        // The status step runs after the payment step, so its visibility and text choices for
        // goPayView win.
        String  statusStr = "";
        // Statuses 1, 2, 3 and 12 turn goPayView into a cancel button. They differ only in whether
        // the contract button shows.
        if(obj.getStatus() ==1 ){
            statusStr = "申请成功";
            holder.goPayView.setVisibility(View.VISIBLE);
            holder.contractView.setVisibility(View.GONE);
            holder.statusBgLayout.setBackgroundResource(MipmapIds.xz2);
            holder.goPayView.setText("取消");
        }else if(obj.getStatus() ==2 ){
            statusStr = "申请成功";
            holder.goPayView.setVisibility(View.VISIBLE);
            // Status 2 shows the contract button only when at least one contract is attached.
            if(obj.getContractVOS() !=null && obj.getContractVOS().size()>0){
                holder.contractView.setVisibility(View.VISIBLE);
            }else{
                holder.contractView.setVisibility(View.GONE);
            }
            holder.statusBgLayout.setBackgroundResource(MipmapIds.xz2);
            holder.goPayView.setText("取消");
        }else if(obj.getStatus() ==3 ){
            // Status 3 always shows the contract button.
            statusStr = "已接单";
            holder.statusBgLayout.setBackgroundResource(MipmapIds.xz2);
            holder.contractView.setVisibility(View.VISIBLE);
            holder.goPayView.setVisibility(View.VISIBLE);
            holder.goPayView.setText("取消");
        }else if(obj.getStatus() ==4 ){
            // Status 4, completed, is the only case that uses the xz1 background.
            statusStr = "已完成";
            holder.contractView.setVisibility(View.VISIBLE);
            // A public-area request (typeService 0) hides the contract button and clears the
            // payment text.
            if(obj.getTypeService() == 0){
                holder.contractView.setVisibility(View.GONE);
                holder.payStatusView.setText("");
            }
            // A pay button shows only when unpaid with a non-zero cost. For example, payStatus 0
            // with cost 0 hides it.
            if(obj.getPayStatus() == 0 && obj.getCost() != null && obj.getCost().compareTo(BigDecimal.ZERO)!=0){
                holder.goPayView.setVisibility(View.VISIBLE);
                holder.goPayView.setText("去支付");
            }else{
                holder.goPayView.setVisibility(View.GONE);
            }
            holder.statusBgLayout.setBackgroundResource(MipmapIds.xz1);
        }else if(obj.getStatus() ==9 ){
            // Status 9, cancelled, hides both action buttons. Any status not listed leaves the
            // label empty and the buttons as they were.
            statusStr = "已取消";
            holder.goPayView.setVisibility(View.GONE);
            holder.contractView.setVisibility(View.GONE);
            holder.statusBgLayout.setBackgroundResource(MipmapIds.xz2);
        }else if(obj.getStatus() == 12 ){
            statusStr = "已确认合同";
            holder.statusBgLayout.setBackgroundResource(MipmapIds.xz2);
            holder.contractView.setVisibility(View.VISIBLE);
            holder.goPayView.setVisibility(View.VISIBLE);
            holder.goPayView.setText("取消");
        }
        // The label always ends with a public-area or indoor suffix based on typeService.
        if(obj.getTypeService() == 0){
            statusStr = statusStr+" (公区)";
        }else{
            statusStr = statusStr+" (室内)";
        }

        holder.statusView.setText(statusStr);
        // Action codes: 1 is detail, 0 is the cancel-or-pay button and 2 is contract.
        holder.goDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(obj,1);
            }
        });
        holder.goPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and pay share code 0, so the listener has to tell them apart by the row's
                // status.
                listener.onClickListener(obj,0);
            }
        });
        holder.contractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(obj,2);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new RepairHistoryViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_repair_his));
    }

    /**
     * Receives the row's bean and the action code described at the button handlers.
     */
    public interface OnRepairClickListener{
        void onClickListener(RepairHisListBean o, Integer i);
    }
}
