/*
 * Lists an interest group's members, each with an avatar and nickname, and reports a tap on a row
 * to MemberClickListener with that member. The list arrives through setData, which stores it by
 * reference and redraws every row.
 */
package app.gardatec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecInfoBean;
import com.talletor.widget.CircleImageView;

import app.listener.NoDoubleClickListener;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣部落成员列表
 */
public class MemberAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds GardaTecInfoBean.Member objects in a raw list. setData replaces it without copying and
     * may set it to null.
     */
    private List items = new ArrayList<>();
    private MemberAdapter.MemberClickListener listener;

    public MemberAdapter(Context context, MemberAdapter.MemberClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Receives the member of the tapped row.
     */
    public interface MemberClickListener {
        void onItemClick(GardaTecInfoBean.Member bean);
    }

    private class MemberViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headImage;
        private TextView nameText;
        private LinearLayout itemLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);
            headImage = (CircleImageView) itemView.findViewById(ResourceIds.item_head);
            nameText = (TextView) itemView.findViewById(ResourceIds.tv_member_name);
            itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (items == null || items.size() < 1) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberAdapter.MemberViewHolder viewHolder = (MemberViewHolder) holder;
        // The cast expects every element to be a Member.
        GardaTecInfoBean.Member bean = (GardaTecInfoBean.Member) items.get(position);
        // The avatar and nickname are bound when present. Otherwise the reused holder's previous
        // content is cleared.
        if (bean.getHeadImage() != null) {
            com.bumptech.glide.Glide.with(context).load(bean.getHeadImage()).into(viewHolder.headImage);
        } else {
            com.bumptech.glide.Glide.with(context).clear(viewHolder.headImage);
        }
        if (bean.getNickname() != null) {
            viewHolder.nameText.setText(bean.getNickname());
        } else {
            viewHolder.nameText.setText("");
        }
        // A new listener is set on each bind so it captures this row's member rather than a
        // recycled one.
        viewHolder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                listener.onItemClick(bean);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_interesrtribe_info__member_item, parent, false);
        return new MemberViewHolder(v);
    }

    /**
     * A different, non-empty old list is cleared before the new one is stored by reference, which
     * empties the caller's earlier list. Passing the same list only refreshes the rows.
     */
    public void setData(List list) {
        if (items != null && items != list && items.size() > 0) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }
}
