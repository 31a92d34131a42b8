/*
 * Lists LifeOnlineMainOrderBean orders in a RecyclerView, one row per order, showing the shop name
 * and the order time. setOrders swaps in a new list and redraws. getItemCount treats a null or
 * empty list as zero rows, so setOrders(null) simply shows nothing.
 */
package app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.entity.LifeOnlineMainOrderBean;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class LifeOrderAdapter extends RecyclerView.Adapter {

    /**
     * Every element must be a LifeOnlineMainOrderBean, because onBindViewHolder casts each one.
     */
    private List orders = new ArrayList();

    /**
     * The list from the previous call is cleared in place unless the same list object is passed
     * again, in which case it is kept as is.
     */
    public void setOrders(List orders) {
        // Because the old list is emptied in place, anyone else still holding it, such as the
        // caller that passed it earlier, sees it cleared; passing the same list again skips the
        // clear, so its contents are not lost before they are shown.
        if (this.orders != null && this.orders != orders && this.orders.size() > 0) {
            this.orders.clear();
        }
        this.orders = orders;
        this.notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params come from it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.adapter_life_online_main_order,viewGroup,false);
        LifeOrderViewHolder lifeOrderViewHolder = new LifeOrderViewHolder(v);
        return lifeOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LifeOrderViewHolder lifeOrderViewHolder = (LifeOrderViewHolder)viewHolder;
        LifeOnlineMainOrderBean lifeOnlineMainOrderBean = (LifeOnlineMainOrderBean)orders.get(i);
        // Null shop names and times are shown as empty text.
        if (lifeOnlineMainOrderBean.getShopName() != null){
            lifeOrderViewHolder.getShopNameView().setText(lifeOnlineMainOrderBean.getShopName());
        } else {
            lifeOrderViewHolder.getShopNameView().setText("");
        }
        if (lifeOnlineMainOrderBean.getPointTime() != null){
            lifeOrderViewHolder.getOrderTimeView().setText(lifeOnlineMainOrderBean.getPointTime());
        } else {
            lifeOrderViewHolder.getOrderTimeView().setText("");
        }
    }

    @Override
    public int getItemCount() {
        if (orders == null || orders.size() < 1){
            return 0;
        }
        return orders.size();
    }

    /**
     * Looks up the row's views once per holder; getters expose the shop-name and time views.
     */
    private class LifeOrderViewHolder extends RecyclerView.ViewHolder{
        private TextView shopNameView;
        private TextView orderTimeView;
        private TextView orderStatusView;

        public LifeOrderViewHolder(View v) {
            super(v);
            shopNameView = (TextView) v.findViewById(ResourceIds.tv_shop_name);
            orderTimeView = (TextView)v.findViewById(ResourceIds.tv_order_time);
            orderStatusView = (TextView)v.findViewById(ResourceIds.tv_order_status);
        }

        public TextView getOrderTimeView() {
            return orderTimeView;
        }

        public TextView getShopNameView() {
            return shopNameView;
        }
    }
}
