/*
 * Binds a list of CarSeatDetailBean entries to RecyclerView rows. Each row shows a property name
 * and that property's parking lots, joined into one line of text. Each bind also attaches click
 * handlers to two views of the row. These pass the row's bean back to the OnItemClickListener
 * given at construction, tagged "over" for the share-over view and "detail" for the total-time
 * view. setData replaces the backing list and redraws every row.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.entity.CarSeatDetailBean;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class CarSeatDetailAdapter extends RecyclerView.Adapter{
    /**
     * Starts empty, so getItemCount is 0 until setData is called; every element must be a
     * CarSeatDetailBean, since onBindViewHolder casts to it.
     */
    private List items = new ArrayList();
    private CarSeatDetailAdapter.OnItemClickListener listener;
    private Context context;

    public CarSeatDetailAdapter(Context context,CarSeatDetailAdapter.OnItemClickListener listener){
        this.listener = listener;
        this.context = context;
    }

    /**
     * Shows the given list, kept as given, in place of the current rows.
     */
    public void setData(List items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Callers tell the two row actions apart by the type string, "over" or "detail".
     */
    public interface OnItemClickListener{
        void   onItemClick(CarSeatDetailBean carSeatDetailBean, String type);
    }

    @Override
    public CarSeatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.adapter_car_share_detail,viewGroup,false);
        CarSeatViewHolder vh = new CarSeatViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        // A null list, as from setData(null), counts as zero rows instead of failing.
        return (null == items || items.size() == 0) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CarSeatViewHolder holder = (CarSeatViewHolder) viewHolder;
        final CarSeatDetailBean  carSeatDetailBean = (CarSeatDetailBean)items.get(i);
        // Every text is set on both branches, so a recycled holder never keeps the previous row's
        // values.
        if (carSeatDetailBean.getPropertyName() != null){
            holder.getPointAndTimeView().setText(carSeatDetailBean.getPropertyName());
        } else {
            holder.getPointAndTimeView().setText("");
        }
        // Each lot is added after a space, e.g. lots A1 and B2 give "车位: A1 B2"; with no lots the
        // text is cleared.
        if (carSeatDetailBean.getParkingLots() != null && carSeatDetailBean.getParkingLots().size() > 0){
            String carPointStr = "车位:";
            for (int m=0;m<carSeatDetailBean.getParkingLots().size();m++){
                carPointStr = carPointStr + " "+carSeatDetailBean.getParkingLots().get(m).getParkingLot();
            }
            holder.getCarPointView().setText(carPointStr);
        } else {
            holder.getCarPointView().setText("");
        }
        // Handlers are set again on each bind so that a reused holder reports the bean now at this
        // position, not the one it was first bound to.
        holder.getShareOverView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(carSeatDetailBean,"over");
            }
        });
        holder.getTotalTimeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(carSeatDetailBean,"detail");
            }
        });
    }



    /**
     * Holds the row's views, looked up once when the holder is made; only four of them are exposed
     * through getters.
     */
    public class CarSeatViewHolder extends RecyclerView.ViewHolder{
        private TextView gotoDetailView;
        private TextView pointAndTimeView;
        private TextView pointStateView;
        private TextView carPointView;
        private TextView totalTimeView;
        private TextView shareOverView;

        public CarSeatViewHolder(View itemView) {
            super(itemView);
            gotoDetailView = (TextView) itemView.findViewById(ResourceIds.tv_goto_detail);
            pointAndTimeView = (TextView)itemView.findViewById(ResourceIds.tv_point_and_time);
            pointStateView = (TextView)itemView.findViewById(ResourceIds.point_state);
            carPointView = (TextView)itemView.findViewById(ResourceIds.tv_car_point);
            totalTimeView = (TextView)itemView.findViewById(ResourceIds.tv_total_time);
            shareOverView = (TextView)itemView.findViewById(ResourceIds.tv_share_over);
        }

        public TextView getCarPointView() {
            return carPointView;
        }

        public TextView getPointAndTimeView() {
            return pointAndTimeView;
        }

        public TextView getShareOverView() {
            return shareOverView;
        }

        public TextView getTotalTimeView() {
            return totalTimeView;
        }
    }
}
