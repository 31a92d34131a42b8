/*
 * Lists bookable facilities, each row showing a picture, a name, its capacity and its condition,
 * with a book button. The items list is untyped and each element is cast to FacilityListBean at
 * bind time. setData swaps in a new list and rebinds. Tapping the book button passes that row's
 * bean to FacilityClickListener.onItemClick.
 */
package app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.norrabex.bean.FacilityListBean;

import java.util.ArrayList;
import java.util.List;

public class FacilityAdapter extends RecyclerView.Adapter {

    private Context context;
    private FacilityClickListener listener;

    /**
     * Raw list set through setData; each element must be a FacilityListBean or its bind throws
     * ClassCastException.
     */
    private List items = new ArrayList<>();

    public FacilityAdapter(Context context, FacilityClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_online_apply_facility,parent,false);
        return new FacilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FacilityViewHolder facilityViewHolder = (FacilityViewHolder) holder;
        final FacilityListBean facilityListBean = (FacilityListBean) items.get(position);
        if(facilityListBean.getPicture() != null){
            // The placeholder shows while the image loads, and centerCrop fills the view, cropping
            // the edges if needed.
            Glide.with(context).load(facilityListBean.getPicture()).placeholder(MipmapIds.home_making_company_title).centerCrop().into(facilityViewHolder.picture);
        }
        if(facilityListBean.getName() != null){
            facilityViewHolder.serviceName.setText(facilityListBean.getName());
        }
        if(facilityListBean.getSeat() != null){
            // Capacity is prefixed with a label reading "facility capacity:", e.g. a seat value of
            // 20 shows as 设施可容纳人数：20.
            facilityViewHolder.devDetail.setText("设施可容纳人数："+facilityListBean.getSeat());
        }
        if(facilityListBean.getDetail() != null){
            facilityViewHolder.serviceDetail.setText("设施情况："+facilityListBean.getDetail());
        }
        facilityViewHolder.serviceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is not null-checked, so the adapter must be constructed with a
                // non-null listener before any book tap.
                listener.onItemClick(facilityListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty both give zero rows.
        if(items == null || items.size() < 1){
            return 0;
        }
        return items.size();
    }


    public void setData(List items){

        // The previous list is emptied in place before the new one is adopted by reference, so any
        // other holder of the old list sees it empty.
        if(this.items != null && this.items.size() > 0){
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * Caches the row's views; itemLayout is looked up but not used in bind.
     */
    private class FacilityViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout itemLayout;

        private ImageView picture;

        private TextView serviceName;

        private TextView devDetail;

        private TextView serviceDetail;

        private TextView serviceBook;
        public FacilityViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ResourceIds.ly_item);
            picture = itemView.findViewById(ResourceIds.iv_picture);
            serviceName = itemView.findViewById(ResourceIds.tv_service_name);
            devDetail = itemView.findViewById(ResourceIds.tv_dev_detail);
            serviceDetail = itemView.findViewById(ResourceIds.tv_service_detail);
            serviceBook = itemView.findViewById(ResourceIds.tv_service_book);
        }
    }

    public interface FacilityClickListener{
        void onItemClick(FacilityListBean bean);
    }
}
