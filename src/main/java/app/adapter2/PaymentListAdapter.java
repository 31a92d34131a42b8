/*
 * Feeds a list widget with property payment records, one row per PropertyPayListBeanT, and reuses
 * row views through a holder stored as the view tag. setPayments swaps in the caller's list and
 * redraws. getView fills the name, time and description. For a record whose pay status is 1 it
 * lists the fee options; for any other status it shows the go icon instead. Taps on the go icon
 * report the row position through ValueCallback2.call.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ValueCallback2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.PropertyPayListBeanT;

import java.util.List;

public class PaymentListAdapter extends BaseAdapter {
    private Context context;
    private ValueCallback2 listener;

    private List<PropertyPayListBeanT> payments;

    public PaymentListAdapter(Context context, ValueCallback2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads straight from the list, so setPayments must already have supplied a list containing
     * this index.
     */
    public PropertyPayListBeanT getItem(int pos){
        return payments.get(pos);
    }

    /**
     * The caller's list object is kept as is, not copied.
     */
    public void setPayments(List<PropertyPayListBeanT> payments) {
        this.payments = payments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return payments!=null&&payments.size()>0?payments.size():0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PaymentHolder holder;
        // A row is inflated only when there is no view to recycle. The holder is stored as the tag
        // so later calls skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes.item_list_tenement_payment, null);
            holder = new PaymentHolder(view);
            view.setTag(holder);
        } else {
            holder = (PaymentHolder) view.getTag();
        }
        PropertyPayListBeanT propertyPayListBeanT = getItem(position);
        // Formats as name followed by the house in parentheses; xqName "A" with houseName "3-101"
        // gives "A(3-101)".
        holder.getNameView().setText(propertyPayListBeanT.getXqName() + "(" + propertyPayListBeanT.getHouseName() + ")");
        holder.getTimeView().setText(propertyPayListBeanT.getCreateTime());
        holder.getContentView().setText(propertyPayListBeanT.getDesc());
        // Status 1 hides the go icon and shows the option list, and any other status does the
        // reverse. Setting both views in every branch resets recycled rows.
        if (propertyPayListBeanT.getPayStatus() == 1) {
            holder.getGoIcon().setVisibility(View.GONE);
            holder.getPaymentView().setVisibility(View.VISIBLE);
            if (propertyPayListBeanT.getOptions() != null && propertyPayListBeanT.getOptions().size() > 0) {
                int size = propertyPayListBeanT.getOptions().size();
                StringBuilder sb = new StringBuilder();
                List<PropertyPayListBeanT.OptionsBean> options = propertyPayListBeanT.getOptions();
                // Each option becomes one line of name, colon, yuan sign and cost, each ending in
                // a newline, so two options give two lines.
                for (int i = 0; i < size; i++) {
                    sb.append(options.get(i).getOptionsName() + ": ￥" + options.get(i).getCost() + "\n");
                }
                holder.getPaymentView().setText(sb.toString());
            } else {
                // Cleared so a recycled row does not keep a previous record's options.
                holder.getPaymentView().setText("");
            }
        } else {
            holder.getGoIcon().setVisibility(View.VISIBLE);
            holder.getPaymentView().setVisibility(View.GONE);
        }
        // The handler is replaced on each call so it reports the position this view currently
        // shows.
        holder.getGoIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.call(position);
            }
        });
        return view;
    }

    /**
     * Caches the five row views looked up once per inflated layout.
     */
    private class PaymentHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private TextView paymentView;
        private ImageView goIcon;
        public PaymentHolder(View view){
            nameView = view.findViewById(ResourceIds.item_name);
            timeView = view.findViewById(ResourceIds.item_time);
            contentView = view.findViewById(ResourceIds.item_content);
            paymentView = view.findViewById(ResourceIds.item_payment);
            goIcon = view.findViewById(ResourceIds.item_payment_go);
        }

        public TextView getContentView() {
            return contentView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getPaymentView() {
            return paymentView;
        }

        public ImageView getGoIcon() {
            return goIcon;
        }

        public TextView getTimeView() {
            return timeView;
        }
    }
}
