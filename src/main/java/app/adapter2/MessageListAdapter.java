/*
 * Renders several kinds of message in one notice row layout, and the category string from
 * `setData` decides how each raw item is read. Each item is serialized to JSON and parsed back
 * into `AppMessage`, `TMessageVo` or `AcDevWarn`, so items only need field names that match those
 * types. Announcement rows may also show an image banner that opens a web page when tapped. Row
 * taps pass the raw item and the category to the listener.
 */
package app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.holder.BaseHolder;

import com.bumptech.glide.Glide;
import com.talletor.util.JsonUtils2;
import com.taldania.WebActivity;
import com.norrabex.bean.AcDevWarn;
import com.norrabex.bean.AppMessage;
import com.norrabex.bean.TMessageVo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    /**
     * `onBindViewHolder` calls `category.contains`, so `setData` must set this before any rows are
     * bound.
     */
    private String category;
    public ItemClickListener listener;

    public MessageListAdapter(Context context, List items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setData(List items, String category) {
        this.items = items;
        this.category = category;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        Object item = items.get(position);
        // The branches are checked in order and the first category substring that matches wins; a
        // category matching none of them only sets the click listener.
        if (category.contains("服务消息")) {
            // The JSON round trip turns whatever object the list holds into the bean type for this
            // category.
            AppMessage message = JsonUtils2.fromJson(JsonUtils2.toJson(item), AppMessage.class);
            viewHolder.titleView.setText(message.getLabel() + "");
            viewHolder.timeView.setText(message.getGmtCreate() + "");
            // Here only unread 0 counts as read; any other value shows the unread label.
            viewHolder.unreadView.setText(message.getUnread() == 0 ? "已读" : "未读");
            viewHolder.summaryView.setText("         " + message.getMessage());
        } else if (category.contains("公告通知")) {
            TMessageVo message = JsonUtils2.fromJson(JsonUtils2.toJson(item), TMessageVo.class);
            viewHolder.titleView.setText(message.getTitle());
            viewHolder.timeView.setText(message.getGmtCreate() + "");
            viewHolder.unreadView.setText("");
            viewHolder.summaryView.setText("         " + message.getContent());
            // The banner is shown only when there are addresses, and hidden otherwise, because a
            // recycled holder may still show a previous row's banner.
            if (message.getAddresses() != null && message.getAddresses().size() > 0) {
                // A new banner adapter is built on every bind. Each page loads its URL with a
                // local drawable as the thumbnail shown while it loads.
                BannerImageAdapter bannerAdapter = new BannerImageAdapter<String>(message.getAddresses()) {

                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        Glide.with(holder.imageView)
                                .load(data)
                                .thumbnail(Glide.with(holder.itemView).load(DrawableIds.fzdxhnbd))
                                .into(holder.imageView);
                    }
                };
                // The flag lives in the holder, so each holder registers its banner with the
                // lifecycle only once. The context must be a `LifecycleOwner` for the cast to
                // succeed.
                if (!viewHolder.bannerObserverAdded) {
                    viewHolder.bannerView.addBannerLifecycleObserver((LifecycleOwner) context);
                    viewHolder.bannerObserverAdded = true;
                }
                // The click handler receives the clicked address and opens it in `WebActivity` as
                // the "url" extra.
                viewHolder.bannerView.setAdapter(bannerAdapter)
                        .setIntercept(false)
                        .setBannerRound(10)
                        .setIndicator(new CircleIndicator(context))
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url", data.toString());
                                context.startActivity(intent);
                            }
                        });
                viewHolder.bannerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bannerView.setVisibility(View.GONE);
            }
        } else if (category.contains("报警消息")) {
            AcDevWarn message = JsonUtils2.fromJson(JsonUtils2.toJson(item), AcDevWarn.class);
            // Alarm, payment and lease rows put the creation time in the title view.
            viewHolder.titleView.setText(message.getGmtCreate() + "");
            String deviceType = "";
            // Type codes 0 through 4 each map to a label; any other type leaves the label empty.
            if (message.getType() == 0) {
                deviceType = "掉线";
            } else if (message.getType() == 1) {
                deviceType = "上线";
            } else if (message.getType() == 2) {
                deviceType = "卡号下发失败";
            } else if (message.getType() == 3) {
                deviceType = "通行证下发失败";
            } else if (message.getType() == 4) {
                deviceType = "人脸下发失败";
            }
            viewHolder.unreadView.setText(deviceType);
            viewHolder.summaryView.setText("         " + message.getContent());
        } else if (category.contains("支付消息")) {
            AppMessage message = JsonUtils2.fromJson(JsonUtils2.toJson(item), AppMessage.class);
            viewHolder.titleView.setText(message.getGmtCreate() + "");
            viewHolder.unreadView.setText(message.getUnread() == 0 ? "已读" : "未读");
            viewHolder.summaryView.setText("         " + message.getMessage());
        } else if (category.contains("租约消息")) {
            AppMessage message = JsonUtils2.fromJson(JsonUtils2.toJson(item), AppMessage.class);
            viewHolder.titleView.setText(message.getGmtCreate() + "");
            viewHolder.unreadView.setText(message.getUnread() == 0 ? "已读" : "未读");
            viewHolder.summaryView.setText("         " + message.getMessage());
        }
        // The item is captured per bind, while the listener and category are read when the click
        // happens.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, category);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every category shares this one row layout; the branches above only change what is
        // written into it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_list_notice, parent, false);
        return new NoticeViewHolder(itemView);
    }

    private class NoticeViewHolder extends BaseHolder {
        TextView titleView, timeView, unreadView, summaryView;

        LinearLayout contentLayout;
        Banner bannerView;
        /**
         * Set the first time this holder registers its banner as a lifecycle observer.
         */
        boolean bannerObserverAdded;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.item_title);
            timeView = itemView.findViewById(ResourceIds.item_time);
            // The read state or device-event label is written into the layout's `item_villagename`
            // view.
            unreadView = itemView.findViewById(ResourceIds.item_villagename);
            summaryView = itemView.findViewById(ResourceIds.item_summary);
            contentLayout = itemView.findViewById(ResourceIds.ly_base);
            bannerView = itemView.findViewById(ResourceIds.banner_picture);
        }
    }

    public interface ItemClickListener {
        public void onItemClick(Object item, String category);
    }
}
