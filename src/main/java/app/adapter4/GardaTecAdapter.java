/*
 * Lists interest groups as RecyclerView rows. Each row shows the group name, a subtitle with the
 * community name and member count, either a join icon or a member counter depending on membership,
 * an owner marker, and an avatar loaded with Glide using a placeholder. setData replaces the list
 * and redraws it. Row taps go to TribeClickListener.onDetailClick and join-icon taps go to
 * onJoinClick.
 */
package app.adapter4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;

import java.util.ArrayList;
import java.util.List;

import app.listener.NoDoubleClickListener;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * 兴趣部落的列表条目适配器
 *
 */
public class GardaTecAdapter extends RecyclerView.Adapter {

    private List<GardaTecBean> items = new ArrayList<>();
    private Context context;
    private TribeClickListener getListener;


    public GardaTecAdapter(Context context, TribeClickListener listener) {
        this.context = context;
        this.getListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (items == null || items.size() < 1) {
            return 0;
        }
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so the third row has id 2.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        TribeViewHolder holder = (TribeViewHolder) viewHolder;
        final GardaTecBean bean = items.get(position);

        // The owner marker is hidden at the start of every bind and shown below only when isOwner
        // is 1, so a recycled row cannot keep it.
        holder.checkBox.setVisibility(View.GONE);
        //设置主标题
        if (bean.getName() != null) {
            holder.fromName.setText(bean.getName());
        }
        //设置副标题
        if (bean.getXqName() != null) {
            // For community "A" with 12 members, the subtitle reads "A 共有12位成员".
            holder.detailText.setText(bean.getXqName() + " 共有" + bean.getMemberNum() + "位成员");
        }
        if (bean.getIsJoin() == 1) {//已经加入过了，显示成员数
            holder.joinIcon.setVisibility(View.GONE);
            holder.numberText.setVisibility(View.VISIBLE);
            // The counter is capped for display: 99 shows "99" and 100 shows "99+".
            if (bean.getMemberNum() > 99) {
                holder.numberText.setText("99+");
            } else {
                holder.numberText.setText("" + bean.getMemberNum());
            }

        } else {
            // For a group the user has not joined, the join icon is shown and the counter hidden.
            // Each branch sets both views, so recycled rows stay consistent.
            holder.joinIcon.setVisibility(View.VISIBLE);
            holder.numberText.setVisibility(View.GONE);
        }
        if (bean.getIsOwner() == 1) {//当前用户是否是群主
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        //设置item头像
        if (bean.getHeadImage() != null) {
            // An image load is started only when a head image is present. With no head image, the
            // view is cleared and shows the placeholder.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(bean.getHeadImage()).placeholder(MipmapIds.jy_dongtai_dt_sy_1);
            requestBuilder.into(holder.headImage);
        } else {
            Glide.with(this.context).clear(holder.headImage);
            holder.headImage.setImageResource(MipmapIds.jy_dongtai_dt_sy_1);
        }
        // Both handlers call getListener without a null check, so the constructor must receive a
        // listener before any tap.
        holder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //item条目的点击事件
                getListener.onDetailClick(bean);
            }
        });
        holder.joinIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //加入按钮点击事件
                getListener.onJoinClick(bean);

            }
        });


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_list_interest_tribe, parent, false);
        return new TribeViewHolder(view);
    }


    public void setData(List<GardaTecBean> mlist) {
        // The old list is cleared only when it is non-empty and a different object from the new
        // one. A caller still holding it sees it empty, while passing the same list again keeps
        // its contents.
        if (items != null && items != mlist && items.size() > 0) {

            this.items.clear();

        }
        this.items = mlist;
        notifyDataSetChanged();

    }


    /**
     * Holds the row views, looked up once per inflated row.
     */
    private class TribeViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private TextView fromName;
        private ImageView checkBox;
        private ImageView joinIcon;
        private TextView numberText;

        private TextView detailText;
        private LinearLayout itemLayout;

        public TribeViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(ResourceIds.item_head);
            joinIcon = itemView.findViewById(ResourceIds.iv_join);
            checkBox = itemView.findViewById(ResourceIds.checkBox);

            fromName = itemView.findViewById(ResourceIds.item_from_name);
            numberText = itemView.findViewById(ResourceIds.item_number);
            detailText = itemView.findViewById(ResourceIds.item_detail);
            itemLayout = itemView.findViewById(ResourceIds.ly_item);


        }
    }

    /**
     * Both callbacks receive the bean captured when the row was bound.
     */
    public interface TribeClickListener {
        //点击加入事件
        void onJoinClick(GardaTecBean bean);

        //点击条目详情事件
        void onDetailClick(GardaTecBean bean);

    }


}
