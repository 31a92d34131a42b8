/*
 * Shows payment-reminder messages in a RecyclerView, one PsManagerRemindListBean per row, with its
 * creation time, a reminder type label and a description. setData replaces the list and refreshes
 * all rows, and null text fields are shown as empty.
 */
package app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.PsManagerRemindListBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentRemindAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount works before setData is called.
     */
    private List items = new ArrayList();

    public PaymentRemindAdapter() {

    }

    @Override
    public int getItemCount() {
        // Gives the same result as a plain size check, with null counted as empty.
        if (items != null && items.size() >= 1) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_0, int position) {
        RemindViewHolder holder = (RemindViewHolder) holder_0;
        PsManagerRemindListBean remindListBean = (PsManagerRemindListBean) items.get(position);
        // gmtCreate is shown as the text it holds, with no date formatting.
        if(remindListBean.getGmtCreate()!=null){
            holder.timeView.setText(remindListBean.getGmtCreate());
        } else {
            holder.timeView.setText("");
        }
        // Only payType 0 has a label. Other values show an empty label.
        int type = remindListBean.getPayType();
        if (type == 0) {
            holder.typeView.setText("自动催缴");
        } else {
            holder.typeView.setText("");
        }
        if(remindListBean.getDescContent()!=null){
            holder.detailView.setText(remindListBean.getDescContent());
        } else {
            holder.detailView.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // Inflating against the parent without attaching keeps the layout root's own layout
        // parameters.
        View view = LayoutInflater.from(arg0.getContext()).inflate(LayoutRes.adapter_ps_payment_remind_msg, arg0,
                false);
        RemindViewHolder holder = new RemindViewHolder(view);
        return holder;
    }

    /**
     * Empties the previously held list before replacing it, which also empties that list for any
     * other holder of it. A null argument gives zero rows.
     */
    public void setData(List datas) {
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        }
        this.items = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Finds its three text views once so that binding does no lookups.
     */
    private class RemindViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView, typeView, detailView;

        public RemindViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(ResourceIds.tv_time);
            typeView = (TextView) itemView.findViewById(ResourceIds.tv_type);
            detailView = (TextView) itemView.findViewById(ResourceIds.tv_detail);
        }
    }
}
