/*
 * Shows repair service items in a RecyclerView grid, each cell a 48 dp center-cropped cover loaded
 * with Glide above a centered name. setItems swaps the list and redraws. A tap passes the bean and
 * its bound position to the listener given at construction, provided that listener is not null.
 */
package app.adapter4;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrabex.bean.RepairPriceBean;

import java.util.List;

/**
 * The service items of the chosen category (cover picture and name); tapping one hands it to the
 * listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    private Context context;
    /**
     * Held by reference; null reads as zero items.
     */
    private List<RepairPriceBean> items;
    private OnItemClickListener listener;

    public ItemAdapter(Context context, List<RepairPriceBean> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<RepairPriceBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Density converts dp to px; at 2.0 the 8 dp padding is 16 px and the cover is 96 by 96
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // Vertical padding only, so neighbouring cells sit flush side by side in the grid.
        cell.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(cover, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        return new ItemHolder(cell, cover, name);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // The final bean and position let the listener report the values from this bind; a
        // recycled cell gets a fresh listener when rebound.
        final RepairPriceBean bean = items.get(position);
        holder.nameText.setText(bean.getName());
        Glide.with(context).load(bean.getCoverImg()).into(holder.coverImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is boxed into the Integer parameter that the interface
                    // declares.
                    listener.onClickListener(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView nameText;

        ItemHolder(View itemView, ImageView coverImage, TextView nameText) {
            super(itemView);
            this.coverImage = coverImage;
            this.nameText = nameText;
        }
    }

    public interface OnItemClickListener {
        /**
         * The second argument receives the tapped position.
         */
        void onClickListener(RepairPriceBean entity, Integer type);
    }
}
