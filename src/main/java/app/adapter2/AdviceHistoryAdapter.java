/*
 * Shows a list of advice records, one row per PropertyAdviceRecordBean. setData swaps in the
 * caller's list and asks for a redraw; the list view then calls getCount and getView, and getView
 * fills a new or recycled row through a holder kept in the row's tag. Each row shows the title,
 * the formatted creation time, the description and the property name, plus a reply line and a
 * status label chosen by the record's status. A tap on a row passes that row's record to the
 * OnItemClickListener given to the constructor.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.entity.PropertyAdviceRecordBean;

import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.List;

public class AdviceHistoryAdapter extends BaseAdapter {
    private Context context;

    /**
     * Null until setData is first called; getCount reports 0 while it is null, so getItem is not
     * reached for an empty adapter.
     */
    private List<PropertyAdviceRecordBean> items;
    private OnItemClickListener listener;

    public AdviceHistoryAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PropertyAdviceRecordBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show only after another
     * notifyDataSetChanged. The raw List must hold only PropertyAdviceRecordBean elements, because
     * getItem returns its elements as that type.
     */
    public void setData(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviceHistoryViewHolder holder = null;

        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag; reuse then skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_list_ps_advice_history, null);
            holder = new AdviceHistoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdviceHistoryViewHolder) convertView.getTag();
        }

        final PropertyAdviceRecordBean bean = getItem(position);
        holder.fromName.setText(bean.getTitle());
        holder.time.setText(com.talletor.util.DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getCreateTime()));
        holder.content.setText(bean.getDesc());
        holder.house.setText("物业：" + bean.getPropertyName());

        // Both branches set the reply view's visibility, because a recycled row may come from a
        // record in the other state. Status 1 shows the reply text; any other value hides it and
        // shows the submitted label.
        if (bean.getStatus() == 1) {
            holder.reply.setVisibility(View.VISIBLE);
            holder.reply.setText("回复: " + bean.getReply());
            holder.status.setText("已回复");
        } else {
            holder.status.setText("提交成功");
            holder.reply.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled row reports the record it shows now
        // and not the one it was built for.
        holder.layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onItemClick(bean);
            }
        });

        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(PropertyAdviceRecordBean bean);
    }

    private class AdviceHistoryViewHolder {
        private TextView fromName;
        private TextView time;
        private TextView status;
        private TextView content;
        private TextView house;
        private TextView reply;
        private LinearLayout layout;

        public AdviceHistoryViewHolder(View view) {
            layout = view.findViewById(ResourceIds.ly_Advice);
            fromName = view.findViewById(ResourceIds.item_from_name);
            time = view.findViewById(ResourceIds.item_time);
            status = view.findViewById(ResourceIds.item_status);
            content = view.findViewById(ResourceIds.item_content);
            house = view.findViewById(ResourceIds.item_house);
            reply = view.findViewById(ResourceIds.item_reply);
        }
    }
}
