/*
 * Lists groups from GardaTecBean items in a RecyclerView and passes taps back through
 * TribeActionListener. setData adopts the given list by reference and refreshes every row. Each
 * bind writes the name, the house line, the joined or member-count state, the owner mark and the
 * head image. It then attaches handlers that hand the row's bean to onDetailClick or onJoinClick.
 * The listener from the constructor is called directly, so it must be non-null before any row is
 * tapped.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.listener.NoDoubleClickListener;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;

import java.util.ArrayList;
import java.util.List;

public class GardaTecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GardaTecBean> tribes = new ArrayList<>();
    private Context context;
    private TribeActionListener listener;

    public GardaTecAdapter(Context context, TribeActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private class TribeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView headView;
        private TextView fromNameView;
        private TextView numberView;
        private TextView detailView;
        private ImageView joinView;
        private ImageView checkView;
        public TribeViewHolder(View v) {
            super(v);
            headView = (ImageView) v.findViewById(ResourceIds.item_head);
            joinView = (ImageView) v.findViewById(ResourceIds.iv_join);
            checkView = (ImageView) v.findViewById(ResourceIds.checkBox);
            fromNameView = (TextView) v.findViewById(ResourceIds.item_from_name);
            numberView =  (TextView) v.findViewById(ResourceIds.item_number);
            detailView = (TextView) v.findViewById(ResourceIds.item_detail);
            itemLayout = (LinearLayout) v.findViewById(ResourceIds.ly_item);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(
                LayoutRes.item_list_interest_tribe,
                parent,
                false);

        return new TribeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TribeViewHolder viewHolder = (TribeViewHolder) holder;
        final GardaTecBean bean = tribes.get(position);
        // Reset first because holders are recycled; it is turned back on below only for owned
        // groups, so an owner's mark never carries into another row.
        viewHolder.checkView.setVisibility(View.GONE);
        if (bean.getItName() != null)
            viewHolder.fromNameView.setText(bean.getItName());
        if (bean.getHouseName() != null) {
            // The member count in this line is the raw number, so 150 members appears as 150 here
            // even where the count badge reads 99+.
            viewHolder.detailView.setText(bean.getHouseName() + " 共有" + bean.getMemberNum() + "位共同爱好者");
        }

        // Joined groups (isJoin 1) swap the join icon for a member count capped as text: 42
        // members shows "42", 150 shows "99+". Any other isJoin shows the join icon and hides the
        // count.
        if (bean.getIsJoin() == 1) {
            viewHolder.joinView.setVisibility(View.GONE);
            viewHolder.numberView.setVisibility(View.VISIBLE);
            if (bean.getMemberNum() > 99) {
                viewHolder.numberView.setText("99+");
            } else {
                viewHolder.numberView.setText( "" + bean.getMemberNum());
            }
        } else {
            viewHolder.joinView.setVisibility(View.VISIBLE);
            viewHolder.numberView.setVisibility(View.GONE);
        }
        if (bean.getIsOwner() == 1) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
        }
        if (bean.getHeadImage() != null) {
            Glide.with(context).load(bean.getHeadImage())
                    .placeholder(MipmapIds.jy_dongtai_dt_sy_1)
                    .into(viewHolder.headView);
        }
        // Both handlers are replaced on every bind and capture this position's bean, so a recycled
        // row reports the group it now shows.
        viewHolder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onDetailClick(bean);
            }
        });

        viewHolder.joinView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onJoinClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Zero when the list is null, which follows a call to setData(null).
        return tribes != null && tribes.size() >= 1 ? tribes.size() : 0;
    }

    public void setData(List<GardaTecBean> list) {
        if (tribes != null && tribes.size() > 0) {
            tribes.clear();
        }

        tribes = list;
        notifyDataSetChanged();
    }

    public interface TribeActionListener {
        void onJoinClick(GardaTecBean bean);
        void onDetailClick(GardaTecBean bean);
    }
    /**
     * Uses the position as the id, so the value changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
