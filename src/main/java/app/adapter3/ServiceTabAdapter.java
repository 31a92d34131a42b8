/*
 * Shows ServiceChildBean names as a single-choice list where the chosen row is at full alpha and
 * the others at 0.5. selectedPosition holds the choice, and selectedHolder holds the holder last
 * bound or clicked for it; binding and clicking update both. setData swaps the list and moves the
 * choice back to the first row. Each click reports the bean and position to the optional listener.
 */
package app.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * First页面 服务类别头部适配器
 */
public class ServiceTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Every element must be a ServiceChildBean; the list is held by reference.
     */
    private List items; // 数据全集合
    /**
     * Set whenever the selected position is bound or a row is clicked.
     */
    private ServiceTabViewHolder selectedHolder; // 被点击item的Holder
    private int selectedPosition = 0; // 被选中item的位置
    private OnServiceTabClickListener listener; // 点击事件接口对象

    public ServiceTabAdapter(Context context, List items, OnServiceTabClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceTabViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_first_service_head));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, int position) {
        // Every bind dims the row to 0.5 first. The selected position (0 by default) is drawn at
        // full alpha and stored as the selected holder.
        ServiceTabViewHolder holder = (ServiceTabViewHolder) holder0;
        ServiceChildBean childBean = (ServiceChildBean) items.get(position); // 获取当前条目实质数据
        holder.nameView.setText(childBean.getName());
        holder.itemLayout.setAlpha(0.5f);

        if (position == selectedPosition) {  // 第一个条目默认选中
            holder.itemLayout.setAlpha(1f);
            selectedHolder = holder;
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() { // 条目被点击监听
            @Override
            public void onClick(View v) {
                // When a different holder takes over, the old one is dimmed first. Clicking the
                // selected row again skips this and only repeats the alpha and position writes.
                // Example: row 0 is selected and row 3 is clicked, so row 0 dims, row 3 goes to
                // full alpha and selectedPosition becomes 3.
                if (selectedHolder != holder) {
                    selectedHolder.itemLayout.setAlpha(0.5f);
                    selectedHolder = holder;
                }
                holder.itemLayout.setAlpha(1f);
                // This is the bind-time position captured by the handler.
                selectedPosition = position;

                if (listener != null) {
                    listener.onClickListener(childBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (items == null) ? 0 : items.size();
    }

    // 适配器内部类
    protected class ServiceTabViewHolder extends BaseHolder {
        private TextView nameView;
        private View checkStatus;
        private LinearLayout itemLayout;

        protected ServiceTabViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.tv_service_name);
            checkStatus = itemView.findViewById(ResourceIds.view_check_status);
            itemLayout = itemView.findViewById(ResourceIds.ly_service_head_item);
        }
    }

    /**
     * 点击接口
     */
    public interface OnServiceTabClickListener {
        void onClickListener(ServiceChildBean childBean, Integer position);
    }

    /**
     * Resetting selectedPosition to 0 highlights the first row of the new list on the redraw,
     * whatever was chosen before; the listener is not called.
     */
    public void setData(List items) {
        this.items = items;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

}
