/*
 * Lists repair services, each row showing a service name and a unit price. Tapping a name reports
 * the bean and its position to an optional OnPriceClickListener. Data arrives only through
 * setItems, which redraws every row.
 */
package app.adapter4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.norrabex.bean.RepairPriceBean;

import java.util.ArrayList;
import java.util.List;

public class RepairPriceAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so the list shows nothing until setItems is called.
     */
    private List<RepairPriceBean> items = new ArrayList();
    private Context context;
    private OnPriceClickListener listener;

    class PriceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView priceView;

        protected PriceViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(ResourceIds.tv_name);
            priceView = (TextView) v.findViewById(ResourceIds.tv_price);
        }

    }


    /**
     * listener may be null, because the click handler checks it.
     */
    public RepairPriceAdapter(Context context, OnPriceClickListener listener) {

        this.context = context;

        this.listener = listener;

    }


    /**
     * Replaces the list and redraws all rows. A null list gives a count of 0.
     */
    public void setItems(List<RepairPriceBean> items) {

        this.items = items;

        notifyDataSetChanged();

    }



    @Override

    public int getItemCount() {

        return items == null ? 0 : items.size();

    }



    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

        PriceViewHolder holder = (PriceViewHolder) h;
        RepairPriceBean obj = items.get(position);
        // Null fields are shown as empty text so recycled rows are cleared.
        if(obj.getServeName() != null){
            holder.nameView.setText(obj.getServeName());
        }else{
            holder.nameView.setText("");
        }
        if(obj.getUnitPrice() != null){
            // The price is prefixed with the yuan sign and written with the BigDecimal or number's
            // own text form.
            holder.priceView.setText("￥"+obj.getUnitPrice() );
        }else{
            holder.priceView.setText("");
        }
        // Only the name view takes taps, not the whole row.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Passes the position captured when this row was bound.
                    listener.onClickListener(obj,position);
                }
            }
        });

    }



    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PriceViewHolder(ViewUtils.inflate(parent, LayoutRes.adapter_popup_price_item));

    }

    public interface OnPriceClickListener{
        void onClickListener(RepairPriceBean o, Integer i);
    }

}
