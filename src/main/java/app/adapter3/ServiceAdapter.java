/*
 * Renders service groups, each row showing a group name above a nested four-column grid of that
 * group's children. The grid is driven by ServiceItemAdapter. Taps on a child are relayed to this
 * adapter's ServiceClickListener. setData swaps the group list and redraws everything.
 */
package app.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseHolder;
import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.taldania.bean.ServiceChildBean;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ServiceChildBean> services;
    private ServiceClickListener listener;

    public ServiceAdapter(Context context, List<ServiceChildBean> services, ServiceClickListener listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
    }

    public interface ServiceClickListener {
        void onClickListener(ServiceChildBean bean, Integer position);
    }

    protected class ServiceViewHolder extends BaseHolder {
        private TextView nameView, compileView;
        private RecyclerView childList;

        protected ServiceViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(ResourceIds.iv_item_name);
            compileView = (TextView) v.findViewById(ResourceIds.iv_item_compile);
            childList = (RecyclerView) v.findViewById(ResourceIds.rv_service_item);
        }
    }
    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (services == null) return 0;
        return services.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
        final ServiceChildBean childBean = services.get(position);
        serviceViewHolder.nameView.setText(childBean.getName());
        // The children come straight from the bean and are handed to the inner adapter as they
        // are.
        List<ServiceChildBean> childList = childBean.getChildren();
        // A fresh child adapter is built on every bind, and so is the grid manager below. A
        // recycled row therefore always shows this group's children. The position relayed is the
        // child's index within its group, not the group's row position.
        ServiceItemAdapter adapter = new ServiceItemAdapter(context, 
                childList, new ServiceItemAdapter.OnServiceItemClickListener() {
            @Override
            public void onClickListener(ServiceChildBean childBean, Integer position) {
                listener.onClickListener(childBean, position);
            }
        });
        
        // Four columns: for example, six children fill one row of four and a second row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        serviceViewHolder.childList.setLayoutManager(layoutManager);

        serviceViewHolder.childList.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ServiceViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_first_service_item));
    }

    public void setData(List<ServiceChildBean> services) {
        // Stores the caller's list reference, then rebinds all rows. Each visible group rebuilds
        // its inner grid in the process.
        this.services = services;
        notifyDataSetChanged();
    }
}
