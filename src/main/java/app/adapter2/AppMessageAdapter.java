/*
 * Binds a list of `AppMessage` objects to rows of the shared notice layout in a `RecyclerView`.
 * `setData` swaps in a new list and a category string and redraws every row. `onBindViewHolder`
 * fills in the title, the read-state label, an indented summary and a formatted creation time for
 * each row. A tap on a row sends that row's message and the adapter's current category to the
 * listener.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseHolder;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.util.DateTimeUtils;
import com.norrabex.bean.AppMessage;

import java.util.List;

public class AppMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is a raw list, so each element is cast to `AppMessage` when bound; any other element
     * type fails in `onBindViewHolder`.
     */
    private List items;
    /**
     * This stays null until `setData` runs and is passed to the listener unchanged.
     */
    private String category;
    public OnMessageClickListener listener;

    public AppMessageAdapter(Context context, List items, OnMessageClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The caller's list reference is kept as given, not copied, and `notifyDataSetChanged` rebinds
     * every visible row.
     */
    public void setData(List items, String category) {
        this.items = items;
        this.category = category;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        AppMessage message = (AppMessage) items.get(position);
        try {
            viewHolder.titleView.setText(message.getLabel());
            // An unread value of 1 shows 未读, and any other value shows 已读.
            viewHolder.unreadView.setText(message.getUnread() == 1 ? "未读" : "已读");
            // The leading spaces indent the first line of the summary text.
            viewHolder.summaryView.setText("         " + message.getMessage());
            // `getGmtCreate` is formatted as epoch milliseconds down to the minute.
            viewHolder.timeView.setText(DateTimeUtils.formatMillis("yyyy年MM月dd日 HH时mm分", message.getGmtCreate()));
            // The listener and category fields are read at click time, so replacing them later
            // affects rows already bound; the message is captured per bind.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(message, category);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is rethrown unchecked, so it still propagates out of
            // `onBindViewHolder`.
            throw new RuntimeException(e);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params; `RecyclerView` attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_list_notice, parent, false);
        return new MessageViewHolder(itemView);
    }

    private class MessageViewHolder extends BaseHolder {
        TextView timeView, titleView, summaryView, unreadView;
        LinearLayout contentLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(ResourceIds.item_time);
            titleView = itemView.findViewById(ResourceIds.item_title);
            // The read-state label is written into the layout's `item_villagename` view.
            unreadView = itemView.findViewById(ResourceIds.item_villagename);
            summaryView = itemView.findViewById(ResourceIds.item_summary);
            contentLayout = itemView.findViewById(ResourceIds.ly_base);
        }
    }

    public interface OnMessageClickListener {
        public void onItemClick(AppMessage message, String category);
    }
}
