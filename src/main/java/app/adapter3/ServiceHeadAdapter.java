package app.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseHolder;
import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.List;

/**
 * First页面 服务类别头部适配器
 */
public class ServiceHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List items; // 数据全集合
    private ServiceHeadViewHolder selectedHolder; // 被点击item的Holder
    private OnServiceHeadSelectListener listener; // 点击事件接口对象
    private int selectedPosition = 0; // 被选中item的位置

    public ServiceHeadAdapter(Context context, List items, OnServiceHeadSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceHeadViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_first_service_head));
    }

    /**
     * Every bind first dims the row to 0.5, so a reused holder does not keep a highlight. Only
     * the selected position (initially 0) is drawn at full alpha and recorded as the selected holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, int position) {
        ServiceHeadViewHolder holder = (ServiceHeadViewHolder) holder0;
        // The list must hold Strings, or this cast throws.
        String name = (String) items.get(position);
        holder.nameView.setText(name);
        holder.itemLayout.setAlpha(0.5f);

        if (position == selectedPosition) {  // 选中的条目高亮，第一个条目默认选中
            holder.itemLayout.setAlpha(1f);
            selectedHolder = holder;
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() { // 条目被点击监听
            @Override
            public void onClick(View v) {
                // Clicks assume the selected position has been bound already, because that bind sets
                // selectedHolder. Clicking the highlighted row again skips the alpha swap but
                // still notifies the listener.
                if (selectedPosition != position) {
                    selectedHolder.itemLayout.setAlpha(0.5f);
                    holder.itemLayout.setAlpha(1f);
                    selectedHolder = holder;
                    selectedPosition = position;
                }

                if (listener != null) {
                    listener.onClickListener(name, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    // 适配器内部类
    protected class ServiceHeadViewHolder extends BaseHolder {
        private TextView nameView;
        private View checkStatus;
        private LinearLayout itemLayout;

        protected ServiceHeadViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.tv_service_name);
            checkStatus = itemView.findViewById(ResourceIds.view_check_status);
            itemLayout = itemView.findViewById(ResourceIds.ly_service_head_item);
        }
    }

    /**
     * 点击接口
     */
    public interface OnServiceHeadSelectListener {
        void onClickListener(String name, Integer position);
    }
}
