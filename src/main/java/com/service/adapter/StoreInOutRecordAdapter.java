/*
 * Shows the history of a user's goods requests in a RecyclerView and passes button taps to a
 * listener. The record list comes in through the constructor or setData. onBindViewHolder then
 * turns each StoreInOutRecordBean's goods status and check status into a status label, a colour
 * and button visibility, and fills the barcode, creation time, remark and the applicant's
 * nickname. The nickname is read from preferences on each bind. Three clickable views report fixed
 * action codes through StoreInOutClickListener.
 */
package com.service.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.service.bean.StoreInOutRecordBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreInOutRecordAdapter extends RecyclerView.Adapter {
    private String label = "0";
    private Context context;
    /**
     * The reference passed to the constructor or setData. Null is allowed and counts as zero rows.
     */
    private List records ;
    private StoreInOutClickListener listener;

    /**
     * The int argument is an action code: 1 is up, 2 is detail and 3 is candle. It is not a row
     * index.
     */
    public interface StoreInOutClickListener {
        void onDetailClick(int row, StoreInOutRecordBean storeInOutRecordBean);
    }

    public StoreInOutRecordAdapter(Context mContext, List list, StoreInOutClickListener mListener) {
        this.records = new ArrayList();
        this.context = mContext;
        this.listener = mListener;
        // This assignment replaces the empty list made two lines above, so the adapter shows the
        // caller's list directly.
        this.records = list;
    }

@Override
    public int getItemCount() {
        if (this.records == null) {
            return 0;
        }
        return this.records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StoreInOutViewHolder holder = (StoreInOutViewHolder) viewHolder;
        final StoreInOutRecordBean bean = (StoreInOutRecordBean) this.records.get(i);

        // Recycled holders may still carry the colour or hidden buttons of their last record, so
        // both are reset first.
        holder.statusView.setTextColor(holder.defaultStatusColors);
        holder.upView.setVisibility(View.VISIBLE);
        holder.candleView.setVisibility(View.VISIBLE);
        // Goods status is checked before check status. A record with goods status 5 and check
        // status 1 therefore shows the goods label with both buttons hidden. Check status is only
        // unboxed when goods status is neither 2 nor 5, and it must then be non-null.
        if (bean.getGoodStatus().intValue() == 2) {
            holder.statusView.setText("待领用");
            holder.statusView.setTextColor(context.getResources().getColor(ColorResources.text_task_1));

        } else if (bean.getGoodStatus().intValue() == 5) {
            holder.statusView.setText("已领用");
            holder.statusView.setTextColor(context.getResources().getColor(ColorResources.green_text));
            holder.upView.setVisibility(View.GONE);
            holder.candleView.setVisibility(View.GONE);
        } else if (bean.getCheckStatus().intValue() == 2) {
            holder.statusView.setText("审核不通过");
            holder.upView.setVisibility(View.GONE);
            holder.candleView.setVisibility(View.GONE);
        } else if (bean.getCheckStatus().intValue() == 1) {
            holder.statusView.setText("审核通过");
            holder.upView.setVisibility(View.GONE);
        }
        if (bean.getInOutBarcode() != null) {
            holder.codeView.setText(bean.getInOutBarcode());
        } else {
            holder.codeView.setText("");
        }
        if (bean.getGmtCreate() != null) {
            // Concatenating with an empty string turns the creation time into text through its
            // toString form.
            holder.createTimeView.setText("" + bean.getGmtCreate());
        } else {
            holder.createTimeView.setText("");
        }
        // The stored user profile is read on every bind, and the same nickname is shown as
        // applicant on all rows. When no profile is stored the text is not reset, so a recycled
        // row keeps its earlier name.
        PersonalBean userDto = (PersonalBean) PrefsUtil.getSerializable(context, "personal_key");
        if (userDto != null) {
            String nickname = userDto.getNickname();
            holder.applyNameView.setText(nickname);
        }

        if (bean.getInRemark() != null) {
            holder.useForView.setText(bean.getInRemark());
        } else {
            holder.useForView.setText("");
        }

        // The bean is captured at bind time, and the listener is null-checked when each tap
        // happens.
        holder.upView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(1, bean);
                }
            }
        });
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(2, bean);
                }
            }
        });
        holder.candleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(3, bean);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.service_adapter_admin_goods_apply_his, viewGroup, false);
        return new StoreInOutViewHolder(view);
    }

    private class StoreInOutViewHolder extends RecyclerView.ViewHolder {
        private TextView statusView;
        private TextView createTimeView;
        private TextView codeView;
        private TextView applyNameView;
        private TextView payView;
        private TextView useForView;

        private TextView upView;
        private TextView detailView;
        private TextView candleView;
        private ColorStateList defaultStatusColors;


        public StoreInOutViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(ResourceIds.tv_status);
            createTimeView = itemView.findViewById(ResourceIds.tv_create_time);
            codeView = itemView.findViewById(ResourceIds.tv_code);
            applyNameView = itemView.findViewById(ResourceIds.tv_apply_name);
            payView = itemView.findViewById(ResourceIds.tv_pay);
            useForView = itemView.findViewById(ResourceIds.tv_use_for);
            upView = itemView.findViewById(ResourceIds.tv_up);
            detailView = itemView.findViewById(ResourceIds.tv_detail);
            candleView = itemView.findViewById(ResourceIds.tv_candle);
            defaultStatusColors = statusView.getTextColors();
        }
    }

    /**
     * Swaps in the new list and redraws every row. Passing null empties the view.
     */
    public void setData(List records) {
        this.records = records;
        notifyDataSetChanged();
    }
}
