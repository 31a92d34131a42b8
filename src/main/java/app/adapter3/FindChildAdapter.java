/*
 * Shows a list of HomeMakingBean entries, each as a picture and a shop name, in a RecyclerView.
 * The list arrives through the constructor or setData and is read by position in onBindViewHolder.
 * That method loads the picture with Glide and attaches a click handler that reports the bean and
 * its position to the optional OnFindChildClickListener.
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

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;

import java.util.List;

import app.holder.BaseHolder;
import app.picker.ViewUtils;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * First页面 发现二级适配器
 */
public class FindChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Every element must be a HomeMakingBean; the list is held by reference, not copied.
     */
    private List items; // 数据全集合
    /**
     * May be null, in which case clicks are ignored.
     */
    private OnFindChildClickListener listener; // 点击事件接口对象

    public FindChildAdapter(Context context, List items, OnFindChildClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FindChildViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_first_find_child));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, int position) {
        FindChildViewHolder holder = (FindChildViewHolder) holder0;
        // The bean and position are captured by the click handler below, so a click reports the
        // position from the last bind.
        HomeMakingBean bean = (HomeMakingBean) items.get(position); // 获取当前条目实质数据

        // A non-null URL loads through Glide with find_4 shown while loading. A null URL first
        // cancels any pending load on this recycled view and then sets find_4, so an earlier
        // request cannot overwrite it.
        if (bean.getPicture() != null) {
            Glide.with(context).load(bean.getPicture())
                    .placeholder(DrawableIds.find_4).into(holder.picView);
        } else {
            Glide.with(context).clear(holder.picView);
            holder.picView.setImageResource(DrawableIds.find_4);
        }

        // A null shop name clears the text view.
        if (bean.getShopName() != null) {
            holder.nameView.setText(bean.getShopName());
        } else {
            holder.nameView.setText("");
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() { // 条目被点击监听
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(bean, position);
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
    protected class FindChildViewHolder extends BaseHolder {
        private TextView nameView;
        private ImageView picView;
        private LinearLayout itemLayout;

        protected FindChildViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.tv_find_child_name);
            picView = itemView.findViewById(ResourceIds.iv_find_child_pic);
            itemLayout = itemView.findViewById(ResourceIds.ly_find_child_item);
        }
    }

    /**
     * 点击接口
     */
    public interface OnFindChildClickListener {
        void onClickListener(HomeMakingBean bean, Integer position);
    }

    /**
     * Swaps the list reference, keeping it without a copy, and redraws every row.
     */
    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
