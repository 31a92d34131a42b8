/*
 * Shows a single-choice list of ServiceChildBean entries with an icon and a name, where the chosen
 * row is drawn at full alpha and the rest at 0.5. selectedPosition records the choice across
 * binds, and selectedHolder points to the holder currently showing it, or is null when that row is
 * not bound. onBindViewHolder and the click handler both keep these two fields in step. Each click
 * reports the bean and position to the optional listener.
 */
package app.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * First页面 发现一级适配器
 */
public class FindHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List items; // 数据全集合
    /**
     * Cleared when its holder is rebound to another position, so it never points at a view showing
     * a different row.
     */
    private FindHeadViewHolder selectedHolder; // 被点击item的Holder
    private int selectedPosition = 0; // 被选中item的位置
    private OnFindHeadClickListener listener; // 点击事件接口对象

    public FindHeadAdapter(Context context, List items, OnFindHeadClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FindHeadViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_first_find_head));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, int position) {
        FindHeadViewHolder holder = (FindHeadViewHolder) holder0;
        ServiceChildBean childBean = (ServiceChildBean) items.get(position); // 获取当前条目实质数据
        // Dimming first resets any highlight a recycled holder carried from its previous row.
        holder.itemLayout.setAlpha(0.5f);
        // This holder may have been the selected one and is now bound to a new position; dropping
        // the reference stops a later click from dimming a row that is no longer selected.
        // Example: row 0 is selected and scrolled off, its holder is reused for row 7, and
        // selectedHolder stays null until row 0 is bound again.
        if (selectedHolder == holder) {
            selectedHolder = null;
        }

        if (position == selectedPosition) {  // 第一个条目默认选中
            holder.itemLayout.setAlpha(1f);
            selectedHolder = holder;
        }

        // The icon is resolved through ServiceRouter only when the bean has an icon. A null icon
        // or name clears the row.
        if (childBean.getIcon() != null) {
            // ServiceRouter.getIcon turns the icon key into a drawable; a null key skips the
            // lookup.
            holder.picView.setImageDrawable(ServiceRouter.getIcon(context, childBean.getIcon()));
        } else {
            holder.picView.setImageDrawable(null);
        }

        if (childBean.getName() != null) {
            holder.nameView.setText(childBean.getName());
        } else {
            holder.nameView.setText("");
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() { // 条目被点击监听
            @Override
            public void onClick(View v) {
                // selectedHolder is null while the selected row is not bound.
                // Clicking the current row again only re-notifies the listener.
                if (selectedHolder != holder) {
                    if (selectedHolder != null) {
                        selectedHolder.itemLayout.setAlpha(0.5f);
                    }
                    holder.itemLayout.setAlpha(1f);
                    selectedHolder = holder;
                    // position is the bind-time value captured by this handler, so the stored
                    // choice follows the row as last bound.
                    selectedPosition = position;
                }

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
    protected class FindHeadViewHolder extends BaseHolder {
        private TextView nameView;
        private ImageView picView;
        private LinearLayout itemLayout;

        protected FindHeadViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.tv_find_name);
            picView = itemView.findViewById(ResourceIds.iv_find_pic);
            itemLayout = itemView.findViewById(ResourceIds.ly_find_head_item);
        }
    }

    /**
     * 点击接口
     */
    public interface OnFindHeadClickListener {
        void onClickListener(ServiceChildBean childBean, Integer position);
    }

    /**
     * Replaces the list reference and redraws all rows, including the highlight on the
     * selected position.
     */
    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
