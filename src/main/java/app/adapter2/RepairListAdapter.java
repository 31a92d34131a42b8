/*
 * Binds repair requests to RecyclerView rows that show title, status text, description,
 * appointment time, property name, cost and receiver, and passes a clicked request to the listener
 * given at construction. setData swaps the backing list and refreshes all rows. Each bind clears
 * text for null values and restores the default money colour, because a holder can be reused for
 * any other request.
 */
package app.adapter2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RepairListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, but setData may set it to null, and getItemCount treats null as zero rows.
     */
    private List<PsCommonRepairBean> repairs = new ArrayList();
    private RepairItemClickListener listener;

    public RepairListAdapter(RepairItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(repairs != null && repairs.size() >= 1){
            return repairs.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent passed and attachToRoot false, the row gets the parent's layout params
        // and RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_property_manager_repair, parent, false);
        return new RepairViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RepairViewHolder holder = (RepairViewHolder) viewHolder;
        final PsCommonRepairBean repair = repairs.get(position);

        // Each optional field is written when non-null and cleared otherwise.
        if(repair.getTitle() != null){
            RepairViewHolder.getTitle(holder).setText(repair.getTitle());
        }else{
            RepairViewHolder.getTitle(holder).setText("");
        }
        // Status codes 0 to 4 map to applying, accepted, completed, cancelled and complained.
        if(repair.getStatus() == 0){
            RepairViewHolder.getState(holder).setText("正在申请");
        }else if(repair.getStatus() == 1){
            RepairViewHolder.getState(holder).setText("已接单");
        }else if(repair.getStatus() == 2){
            RepairViewHolder.getState(holder).setText("已完成");
        }else if(repair.getStatus() == 3){
            RepairViewHolder.getState(holder).setText("已取消");
        }else if(repair.getStatus() == 4){
            RepairViewHolder.getState(holder).setText("已投诉");
        }

        if(repair.getDesc() != null){
            RepairViewHolder.getDesc(holder).setText(repair.getDesc());
        }else{
            RepairViewHolder.getDesc(holder).setText("");
        }
        if(repair.getAppointmentTime() != null){
            // The appointment time is formatted with a pattern that runs down to seconds.
            RepairViewHolder.getTime(holder).setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",repair.getAppointmentTime()));
        }else{
            RepairViewHolder.getTime(holder).setText("");
        }
        if(repair.getPropertyName() != null){
            RepairViewHolder.getPs(holder).setText(repair.getPropertyName());
        }else{
            RepairViewHolder.getPs(holder).setText("");
        };
        // Unpaid and not yet accepted shows "待定". Unpaid after that shows the cost in red, so a
        // cost of 50 shows "未支付￥50". Paid shows "￥50". The text colour is red in that branch
        // and the layout's default otherwise.
        RepairViewHolder.getMoney(holder).setTextColor(holder.defaultMoneyColors);
        // The cost is joined to the text as it stands, with no formatting of its own.
        if(repair.getPay_status() == 0){//未支付
            if(repair.getStatus() == 0){//未接单
                RepairViewHolder.getMoney(holder).setText("待定");
            }else{
                RepairViewHolder.getMoney(holder).setText("未支付￥" + repair.getCost());
                RepairViewHolder.getMoney(holder).setTextColor(Color.parseColor("#e40165"));
            }
        }else{//已支付
            RepairViewHolder.getMoney(holder).setText("￥"+repair.getCost());
        }
        if(repair.getReceivingName() != null){
            RepairViewHolder.getRepairName(holder).setText(repair.getReceivingName());
        }else{
            RepairViewHolder.getRepairName(holder).setText("");
        }

        // A new listener is set on each bind and captures this row's request, so a click reports
        // the request bound at that time.
        RepairViewHolder.getLayout(holder).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onItemClick(repair);
            }
        });
    }

    /**
     * The stored list is replaced by reference, and null is accepted. clear() empties the previous
     * list object only when the new list is non-empty and a different object, which also affects
     * any caller still holding that list.
     */
    public void setData(List<PsCommonRepairBean> list){
        if(repairs != null && list != null && list.size() > 0 && list != repairs){
            repairs.clear();
        }
        repairs = list;
        notifyDataSetChanged();
    }


    /**
     * Finds each child view once per created row, so binding only sets text and colour.
     */
    private class RepairViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView title;
        private TextView state;
        private TextView desc;
        private TextView time;
        private TextView ps;
        private TextView money;
        private TextView repairName;
        /**
         * Taken from the freshly inflated layout before any bind, so onBindViewHolder can restore
         * it after the row was shown in red.
         */
        private ColorStateList defaultMoneyColors;
        public RepairViewHolder(View view){
            super(view);
            this.layout = (LinearLayout)view.findViewById(ResourceIds.repair_layout);
            this.title = (TextView)view.findViewById(ResourceIds.repairlv_title);
            this.state = (TextView)view.findViewById(ResourceIds.repairlv_state);
            this.desc = (TextView)view.findViewById(ResourceIds.repairlv_content);
            this.time = (TextView)view.findViewById(ResourceIds.repairlv_time);
            this.ps = (TextView)view.findViewById(ResourceIds.repair_ps);
            this.money = (TextView)view.findViewById(ResourceIds.repair_money);
            this.repairName = (TextView)view.findViewById(ResourceIds.tv_repair_name);
            this.defaultMoneyColors = this.money.getTextColors();
        }

        static LinearLayout getLayout(RepairViewHolder holder) {
            return holder.layout;
        }

        static TextView getMoney(RepairViewHolder holder) {
            return holder.money;
        }

        static TextView getPs(RepairViewHolder holder) {
            return holder.ps;
        }

        static TextView getDesc(RepairViewHolder holder) {
            return holder.desc;
        }

        static TextView getState(RepairViewHolder holder) {
            return holder.state;
        }

        static TextView getTime(RepairViewHolder holder) {
            return holder.time;
        }

        static TextView getTitle(RepairViewHolder holder) {
            return holder.title;
        }

        static TextView getRepairName(RepairViewHolder holder) {
            return holder.repairName;
        }
    }

    /**
     * Receives the request whose row was clicked.
     */
    public interface RepairItemClickListener {
        void onItemClick(PsCommonRepairBean repair);
    }
}
