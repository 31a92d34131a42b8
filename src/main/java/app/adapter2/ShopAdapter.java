/*
 * Lists shops in a RecyclerView, binding rating, image, distance, name, score and service range
 * from each LifeOnlineMainShopsBean. setShops swaps in the caller's list and redraws. Taps on a
 * row or on its call icon are passed to ShopActionListener with the bound shop. The adapter keeps
 * only the context, the listener and the current list, so rows always reflect the list last set.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.LifeOnlineMainShopsBean;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter {

    private Context context;

    private ShopActionListener listener;

    public interface ShopActionListener {
        void onItemClick(LifeOnlineMainShopsBean shop);

        void onCallClick(LifeOnlineMainShopsBean shop);
    }

    private List<LifeOnlineMainShopsBean> shops = new ArrayList<>();

    public ShopAdapter(Context context, ShopActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setShops(List<LifeOnlineMainShopsBean> shops) {
        // This empties the list object handed to the previous call before the reference is
        // replaced, unless the caller hands in that same list object again.
        if (this.shops != null && this.shops != shops && this.shops.size() > 0)
            this.shops.clear();

        // The new list is kept without copying. Null is accepted and counts as zero rows.
        this.shops = shops;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Null or empty lists both report zero rows.
        if (shops != null && shops.size() >= 1)
            return shops.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ShopHolder shopHolder = (ShopHolder) holder;
        final LifeOnlineMainShopsBean shop = shops.get(position);

        // The same rating value drives the bar and the score text, which gets 分 appended.
        shopHolder.ratingBar.setRating(shop.getRating());

        // Glide only loads a non-null, non-empty image URL; otherwise the row's image is cleared.
        if (shop.getShopImage() != null && !shop.getShopImage().equals(""))
            Glide.with(context).load(shop.getShopImage()).centerCrop().into(shopHolder.shopImage);
        else
            Glide.with(context).clear(shopHolder.shopImage);

        // The distance is shown as the raw value followed by "km".
        shopHolder.distanceView.setText(shop.getDistance() + "km");
        shopHolder.serviceNameView.setText(shop.getShopName());
        shopHolder.scoreView.setText(shop.getRating() + "分");
        shopHolder.serviceRangeView.setText(shop.getSubdivide());

        // A tap anywhere on the row reports the shop through onItemClick.
        shopHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(shop);
            }
        });

        // The call icon uses NoDoubleClickListener, while the row uses a plain click listener.
        shopHolder.callIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                listener.onCallClick(shop);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated from the parent's context and not attached, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_life_online_main_shops, parent, false);
        ShopHolder holder = new ShopHolder(view);

        return holder;
    }

    /**
     * Caches the row views looked up once per inflated layout so binding skips repeated lookups.
     */
    private class ShopHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private RatingBar ratingBar;
        private ImageView shopImage;
        private ImageView callIcon;
        private TextView serviceNameView;
        private TextView serviceRangeView;
        private TextView distanceView;
        private TextView scoreView;

        public ShopHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(ResourceIds.ly_item);
            ratingBar = itemView.findViewById(ResourceIds.rating_bar);
            shopImage = itemView.findViewById(ResourceIds.iv_picture);
            callIcon = itemView.findViewById(ResourceIds.iv_call_icon);
            serviceNameView = itemView.findViewById(ResourceIds.tv_service_name);
            scoreView = itemView.findViewById(ResourceIds.tv_score);
            serviceRangeView = itemView.findViewById(ResourceIds.tv_service_range);
            distanceView = itemView.findViewById(ResourceIds.tv_distance);
        }
    }
}
