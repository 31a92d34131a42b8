/*
 * Shows ServiceChildBean entries, each as a name and an icon looked up through
 * ServiceRouter.getIcon. Taps on the icon are reported to an OnServiceItemClickListener with the
 * bean and its position. Items come only from the constructor, and the adapter keeps no selection
 * state.
 */
package app.adapter3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldania.bean.ServiceChildBean;

import java.util.List;

import app.holder.BaseHolder;
import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * First页面 服务二级适配器
 */
public class ServiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List items; // 数据全集合
    /**
     * Called without a null check on every icon tap, so it must be non-null.
     */
    private OnServiceItemClickListener listener; // 点击事件接口对象

    public ServiceItemAdapter(Context context, List items, OnServiceItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceItemViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_first_service_item_child));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, int position) {
        ServiceItemViewHolder holder = (ServiceItemViewHolder) holder0;
        ServiceChildBean childBean = (ServiceChildBean) items.get(position); // 获取当前条目实质数据
        // A null name leaves the TextView empty, because TextView treats null text as empty.
        holder.nameView.setText(childBean.getName());
        // When ServiceRouter returns null, the image view is cleared.
        Drawable icon = ServiceRouter.getIcon(context, childBean.getIcon());

        // Setting null explicitly removes the icon a recycled holder kept from its previous row.
        if (icon != null) {
            holder.picture.setImageDrawable(icon);
        } else {
            holder.picture.setImageDrawable(null);
        }

        // Only the icon is clickable, not the whole row; the bean and position are those captured
        // at this bind.
        holder.picture.setOnClickListener(new View.OnClickListener() { // 条目被点击监听
            @Override
            public void onClick(View v) {
                listener.onClickListener(childBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (items == null) ? 0 : items.size();
    }

    // 适配器内部类
    protected class ServiceItemViewHolder extends BaseHolder {
        private TextView nameView;
        private ImageView picture;

        protected ServiceItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.tv_child_name);
            picture = itemView.findViewById(ResourceIds.iv_child_picture);
        }
    }

    /**
     * 点击接口
     */
    public interface OnServiceItemClickListener {
        void onClickListener(ServiceChildBean childBean, Integer position);
    }

}
