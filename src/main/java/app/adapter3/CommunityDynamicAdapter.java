/*
 * Shows a feed of community posts in a RecyclerView, one row per CommunityDynamicBean held in an
 * untyped list that is cast on each bind. onBindViewHolder hands each row to bindItem, which fills
 * the texts, avatar and image grid. bindItem also wires each clickable view to the
 * DynamicActionListener given to the constructor, passing the bean and its position. The
 * modify/delete popup from openMenu is reached only through the row's likeIcon, which bindItem
 * shows only for the poster's own posts when currentRole is 1. togglePraise adjusts a bean's count
 * and redraws the whole list.
 */
package app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.entity.CommunityDynamicBean;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.CommunityImageAdapter;
import app.listener.NoDoubleClickListener;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.MenuIds;
import app.res.ResourceIds;

public class CommunityDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Replaced wholesale by setItems; every element must be a CommunityDynamicBean or the cast in
     * bindItem throws ClassCastException.
     */
    private List mData = new ArrayList();
    private int currentRole = 0; // 用户角色 控制修改/删除按钮是否显示
    /**
     * Receives every row action and is called without null checks, so the constructor must be
     * given a non-null listener.
     */
    private DynamicActionListener listener;

    public CommunityDynamicAdapter(Context context, DynamicActionListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public interface DynamicActionListener {
        void onClickListener(CommunityDynamicBean bean, int position);

        void addLike(CommunityDynamicBean bean, int position);

        void titleMsg(CommunityDynamicBean bean, int position);

        void modifyItem(CommunityDynamicBean bean, int position); // 修改

        void delItem(CommunityDynamicBean bean, int position);

        void goDetail(CommunityDynamicBean bean, int position);

        void titleImg(CommunityDynamicBean bean, int position);

    }

    /**
     * Binds one row; the bean and position are captured by each listener created here, so a click
     * reports the position the row had when it was last bound.
     */
    public void bindItem(@NonNull DynamicViewHolder holder, int position) {
        final CommunityDynamicBean bean = (CommunityDynamicBean) mData.get(position);
        holder.fromNameView.setText(bean.getNickName());
        // gmtCreate must parse as a long; a null or non-numeric value throws NumberFormatException
        // and stops the bind. The house name and the relative time are joined by one space.
        holder.timeView.setText(bean.getHouseName() + " " + TimeUtil.formatTimeAgo(Long.parseLong(bean.getGmtCreate())));
        holder.contentView.setText(bean.getDescDetail());
        // Appending "" turns the count into a string; passing an int straight to setText would be
        // read as a string resource id.
        holder.praiseCountView.setText(bean.getSumPraise() + "");
        holder.commentCountView.setText(bean.getSumComment() + "");

        // Null and empty URLs both clear the avatar, so a recycled row does not keep the previous
        // poster's image.
        if (bean.getHeadImage() != null && !bean.getHeadImage().equals("")) {
            Glide.with(mContext).load(bean.getHeadImage()).into(holder.headImage);
        } else {
            Glide.with(mContext).clear(holder.headImage);
        }

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            // 评论按钮的 点击响应
            @Override
            public void onClick(View v) {
                listener.onClickListener(bean, position);
            }
        });

        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            // 点赞按钮的 点击响应
            @Override
            public void onClick(View v) {
                listener.addLike(bean, position);
            }
        });

        // Hidden first on every bind so a recycled row that showed the menu icon does not keep it;
        // it becomes visible only when currentRole is 1 and the post's sysJyh equals the logged-in
        // user's name.
        holder.likeIcon.setVisibility(View.GONE);
        if (currentRole == 1) {
            // FirstPage.loginBean must be set before any bind with currentRole 1, and getSysJyh
            // must not return null.
            if (bean.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
                holder.likeIcon.setVisibility(View.VISIBLE);
            }
        }

        // isPraise is compared with the string "1"; any other non-null value draws the unliked
        // icon, while null throws.
        if (bean.getIsPraise().equals("1")) {
            holder.commentIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_111);
        } else {
            holder.commentIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_11);
        }

        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            // 选择修改或删除按钮的 点击响应
            @Override
            public void onClick(View v) {
                openMenu(holder.likeIcon, bean, position);
            }
        });

        // 开始动态图片
        holder.picturesView.setVisibility(View.VISIBLE);
        // The picture field is a comma-separated URL string: "a.jpg,b.jpg,c.jpg,d.jpg" becomes
        // four URLs laid out in three columns, so two rows (3 + 1). A new layout manager and
        // CommunityImageAdapter are built on every bind; a null or empty string hides the grid
        // instead.
        if (bean.getPrcture() != null && !bean.getPrcture().isEmpty()) {
            // 每行显示三个图片
            GridLayoutManager grid = new GridLayoutManager(mContext, 3);
            holder.picturesView.setLayoutManager(grid);
            String[] split = bean.getPrcture().split(",");
            CommunityImageAdapter imageAdapter = new CommunityImageAdapter(mContext);
            imageAdapter.setUrls(split);
            holder.picturesView.setAdapter(imageAdapter);
        } else {
            holder.picturesView.setVisibility(View.GONE);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            // 根布局的 点击响应
            @Override
            public void onClick(View v) {
                listener.goDetail(bean, position);
            }
        });

        // Tapping the avatar sends the user's own posts to titleImg and other people's posts to
        // titleMsg, comparing sysJyh with the logged-in username.
        holder.headImage.setOnClickListener(new NoDoubleClickListener(){
            // 头像的 点击响应
            @Override
            public void onNoDoubleClick(View v) {
                if (bean.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
                    listener.titleImg(bean, position);
                } else {
                    listener.titleMsg(bean, position);
                }
            }
        });
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicViewHolder(LayoutInflater.from(mContext).inflate(LayoutRes.item_recycler_community_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, int position) {
        // onCreateViewHolder only ever creates a DynamicViewHolder, so this cast holds.
        DynamicViewHolder holder = (DynamicViewHolder) holder0;
        bindItem(holder, position);
    }

    /**
     * Adjusts the count from the bean's current isPraise: "1" adds one and anything else subtracts
     * one, so isPraise must already hold the new state. Example: count 5 with isPraise "1" gives
     * 6. Every row is then redrawn.
     */
    public void togglePraise(CommunityDynamicBean bean, int position) {
        if (bean.getIsPraise().equals("1")) {
            bean.setSumPraise(bean.getSumPraise() + 1);
        } else {
            bean.setSumPraise(bean.getSumPraise() - 1);
        }

        notifyDataSetChanged();
    }

    /**
     * The old list is emptied in place before the reference is swapped to items, which is kept as
     * is; a null items makes getItemCount return 0.
     */
    public void setItems(List items) {
        if (mData != null && mData.size() > 0) {
            mData.clear();
        }

        mData = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        return (mData == null || mData.size() < 1) ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once at creation so bindItem can reuse them when the row is
     * recycled.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootLayout;
        private RecyclerView picturesView;
        private CircleImageView headImage;
        private ImageView likeIcon;
        private ImageView commentIcon;
        private ImageView shareIcon;
        private TextView fromNameView;
        private TextView timeView;
        private TextView contentView;
        private TextView praiseCountView;
        private TextView commentCountView;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(ResourceIds.cl_item);
            picturesView = itemView.findViewById(ResourceIds.linearLayout2);
            headImage = itemView.findViewById(ResourceIds.item_head);
            likeIcon = itemView.findViewById(ResourceIds.imageView12);
            commentIcon = itemView.findViewById(ResourceIds.imageView19);
            shareIcon = itemView.findViewById(ResourceIds.imageView20);
            fromNameView = itemView.findViewById(ResourceIds.item_from_name);
            timeView = itemView.findViewById(ResourceIds.item_time);
            contentView = itemView.findViewById(ResourceIds.item_content);
            praiseCountView = itemView.findViewById(ResourceIds.textView14);
            commentCountView = itemView.findViewById(ResourceIds.textView15);
        }
    }

    /**
     * Builds a popup anchored to the row's menu icon from the popupcheckmenu menu resource; the
     * modify item goes to modifyItem, del goes to delItem, and any other item does nothing.
     */
    private void openMenu(ImageView view, CommunityDynamicBean bean, int position) {
        PopupMenu pop = new PopupMenu(mContext, view);
        pop.getMenuInflater().inflate(MenuIds.popupcheckmenu, pop.getMenu());
        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                if (id == ResourceIds.modify) {
                    listener.modifyItem(bean, position);
                } else if (id == ResourceIds.del) {
                    listener.delItem(bean, position);
                }
                return false;
            }
        });
        pop.show();
    }
}
