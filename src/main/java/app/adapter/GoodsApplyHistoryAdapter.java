/*
 * Lists goods in/out records as application-history rows. Each row shows a status label and
 * colour, and the visibility of the up and cancel buttons depends on the record's goods and check
 * status. Every bind first restores the defaults captured when the holder was created, then
 * applies the status rules. Three buttons report a fixed action code and the record to the
 * listener. The applicant name comes from the saved user profile, not from the record.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.StoreInOutRecordBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.util.PrefsUtil;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class GoodsApplyHistoryAdapter extends RecyclerView.Adapter {
    private String defaultValue = "0";
    private Context context;
    private OnGoodsDetailClickListener listener;
    private List items;

    public interface OnGoodsDetailClickListener {
        void onDetailClick(int i, StoreInOutRecordBean storeInOutRecordBean);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * The list is stored as given; setData replaces it later.
     */
    public GoodsApplyHistoryAdapter(Context context, List items, OnGoodsDetailClickListener listener) {
        new ArrayList();
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsApplyHistoryViewHolder viewHolder = (GoodsApplyHistoryViewHolder) holder;
        final StoreInOutRecordBean bean = (StoreInOutRecordBean) this.items.get(position);
        // Every bind restores the layout's default status text and colour and shows both buttons.
        // This stops a recycled row from keeping the previous record's status.
        viewHolder.tvStatus.setText(viewHolder.defaultStatusText);
        viewHolder.tvStatus.setTextColor(viewHolder.defaultStatusColors);
        viewHolder.tvUp.setVisibility(View.VISIBLE);
        viewHolder.tvCandle.setVisibility(View.VISIBLE);
        // Goods status is checked before check status: 2 and 5 win outright. For example,
        // goodStatus 5 with checkStatus 1 shows "已领用" and hides both buttons, and the check status
        // is never read. Combinations that match no branch keep the defaults.
        if (bean.getGoodStatus().intValue() == 2) {
            viewHolder.tvStatus.setText("待领用");
            viewHolder.tvStatus.setTextColor(this.context.getResources().getColor(ColorResources.text_task_1));
        } else if (bean.getGoodStatus().intValue() == 5) {
            viewHolder.tvStatus.setText("已领用");
            viewHolder.tvStatus.setTextColor(this.context.getResources().getColor(ColorResources.green_text));
            viewHolder.tvUp.setVisibility(View.GONE);
            viewHolder.tvCandle.setVisibility(View.GONE);
        } else if (bean.getCheckStatus().intValue() == 2) {
            viewHolder.tvStatus.setText("审核不通过");
            viewHolder.tvUp.setVisibility(View.GONE);
            viewHolder.tvCandle.setVisibility(View.GONE);
        } else if (bean.getCheckStatus().intValue() == 1) {
            viewHolder.tvStatus.setText("审核通过");
            viewHolder.tvUp.setVisibility(View.GONE);
        }
        if (bean.getInOutBarcode() != null) {
            viewHolder.tvCode.setText(bean.getInOutBarcode());
        }
        if (bean.getGmtCreate() != null) {
            // The value is concatenated with "", so it shows in its default string form without
            // date formatting.
            viewHolder.tvCreateTime.setText("" + bean.getGmtCreate());
        }
        // The profile is read from preferences under "personal_key" on every bind, so every row
        // shows the same current user's nickname. If there is no profile, the text is left
        // unchanged.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this.context, "personal_key");
        if (personalBean != null) {
            String uname = personalBean.getNickname();
            viewHolder.tvApplyName.setText(uname);
        }
        if (bean.getInRemark() != null) {
            viewHolder.tvUseFor.setText(bean.getInRemark());
        }
        // The first argument is an action code, not a position: 1 for up, 2 for detail, 3 for
        // cancel.
        viewHolder.tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GoodsApplyHistoryAdapter.this.listener != null) {
                    GoodsApplyHistoryAdapter.this.listener.onDetailClick(1, bean);
                }
            }
        });
        viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GoodsApplyHistoryAdapter.this.listener != null) {
                    GoodsApplyHistoryAdapter.this.listener.onDetailClick(2, bean);
                }
            }
        });
        viewHolder.tvCandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GoodsApplyHistoryAdapter.this.listener != null) {
                    GoodsApplyHistoryAdapter.this.listener.onDetailClick(3, bean);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_admin_goods_apply_his, parent, false);
        return new GoodsApplyHistoryViewHolder(v1);
    }

    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private class GoodsApplyHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView tvApplyName;
        private TextView tvCandle;
        private TextView tvCode;
        private TextView tvCreateTime;
        private TextView tvDetail;
        private TextView tvPay;
        private TextView tvStatus;
        private TextView tvUp;
        private TextView tvUseFor;
        /**
         * Read from the inflated layout in the constructor, before any bind changes the status
         * view.
         */
        private CharSequence defaultStatusText;
        private ColorStateList defaultStatusColors;

        public GoodsApplyHistoryViewHolder(View itemView) {
            super(itemView);
            this.tvStatus = (TextView) itemView.findViewById(ResourceIds.tv_status);
            this.tvCreateTime = (TextView) itemView.findViewById(ResourceIds.tv_create_time);
            this.tvCode = (TextView) itemView.findViewById(ResourceIds.tv_code);
            this.tvApplyName = (TextView) itemView.findViewById(ResourceIds.tv_apply_name);
            this.tvPay = (TextView) itemView.findViewById(ResourceIds.tv_pay);
            this.tvUseFor = (TextView) itemView.findViewById(ResourceIds.tv_use_for);
            this.tvUp = (TextView) itemView.findViewById(ResourceIds.tv_up);
            this.tvDetail = (TextView) itemView.findViewById(ResourceIds.tv_detail);
            this.tvCandle = (TextView) itemView.findViewById(ResourceIds.tv_candle);
            this.defaultStatusText = this.tvStatus.getText();
            this.defaultStatusColors = this.tvStatus.getTextColors();
        }
    }
}
