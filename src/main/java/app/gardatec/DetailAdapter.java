/*
 * Shows the posts of an interest group as cards with author, title, text, a type tag, an image
 * grid, and like and comment counts. Every user action passes the bean and its bound position to
 * the ActionListener: opening a post, liking, commenting, editing or deleting. The adapter changes
 * its own data only in removeItem, togglePraise and setData. The owner menu appears only when
 * setUserRole has supplied "1" and the post's SysJyh matches the logged-in username, so the role
 * should be set before rows bind.
 */
package app.gardatec;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecDetailBean;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import app.listener.NoDoubleClickListener;

import app.adapter2.CommunityImageAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.MenuIds;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣部落详情帖子列表
 */
public class DetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items = new ArrayList<>();
    /**
     * The default "0" keeps the owner menu hidden until setUserRole supplies "1".
     */
    private String userRole = "0";
    private ActionListener listener;

    public DetailAdapter(Context context, ActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 菜单
     */
    private void showMenu(ImageView chooseIcon, GardaTecDetailBean bean, int position) {
        // Anchors a popup menu on the row's choose icon. The id of the tapped item selects
        // modifyItem or delItem, and any other item id is ignored.
        PopupMenu popupMenu = new PopupMenu(context, chooseIcon);
        popupMenu.getMenuInflater().inflate(MenuIds.popupcheckmenu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == ResourceIds.modify) {
                    listener.modifyItem(bean,position);
                } else if (itemId == ResourceIds.del) {
                    listener.delItem(bean,position);
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Removes the first element equal to the bean and then rebinds all rows, so the positions
     * captured by the row listeners are refreshed.
     */
    public void removeItem(GardaTecDetailBean bean) {
        items.remove(bean);
        notifyDataSetChanged();
    }

    /**
     * Changes only the count, reading isPraise as the new state: 1 adds one and any other value
     * subtracts one. For example, with sumPraise 4, a bean whose isPraise is now 1 goes to 5; if
     * isPraise is then set to 0, the count returns to 4. The caller must update isPraise before
     * calling.
     */
    public void togglePraise(GardaTecDetailBean bean, int position) {
        if (bean.getIsPraise() == 1) {
            bean.setSumPraise(bean.getSumPraise() + 1);
        } else {
            bean.setSumPraise(bean.getSumPraise() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the role without redrawing, so rows already bound keep their menu visibility until
     * they are bound again.
     */
    public void setUserRole(String s) {
        userRole = s;
    }

    private class DetailViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout, chooseLayout;
        private TextView nameText, contentText, timeText, likeCountText, commentCountText, housingTypeText, nickNameText;
        private RecyclerView imageList;
        private ImageView chooseIcon, likeIcon, commentIcon;
        private CircleImageView headImage;

        public DetailViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
            chooseLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_choose_item);
            nameText = (TextView) itemView.findViewById(ResourceIds.tv_item_name);
            contentText = (TextView) itemView.findViewById(ResourceIds.tv_item_content);
            imageList = (RecyclerView) itemView.findViewById(ResourceIds.ry_image_item);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_item_time);
            chooseIcon = (ImageView) itemView.findViewById(ResourceIds.iv_choose);
            likeIcon = (ImageView) itemView.findViewById(ResourceIds.iv_make_like);
            likeCountText = (TextView) itemView.findViewById(ResourceIds.tv_make_like_count);
            commentIcon = (ImageView) itemView.findViewById(ResourceIds.iv_comment);
            commentCountText = (TextView) itemView.findViewById(ResourceIds.iv_comment_count);
            housingTypeText = (TextView) itemView.findViewById(ResourceIds.tv_housing_type);
            headImage = (CircleImageView) itemView.findViewById(ResourceIds.head_img);
            nickNameText = (TextView) itemView.findViewById(ResourceIds.tv_name);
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
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        GardaTecDetailBean bean = (GardaTecDetailBean) items.get(position);
        // A null element returns before any binding, so the holder keeps whatever it showed
        // before.
        if (bean == null) {
            return;
        }
        // Listeners are recreated on every bind so each one captures this row's bean and position.
        viewHolder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                listener.onDetailClick(bean, position);
            }
        });
        // userRole is tested first, so getSysJyh is read only for role "1". In any other case the
        // menu is hidden.
        if (userRole.equals("1")&&bean.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
            viewHolder.chooseLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chooseLayout.setVisibility(View.GONE);
        }
        // An isPraise of 1 selects one like icon, and any other value selects the other.
        if (bean.getIsPraise() == 1) {
            viewHolder.likeIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_111);
        } else {
            viewHolder.likeIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_11);
        }
        //此处的tab模块类型说明 0 表示  "活动" 1 表示"讨论"
        if (bean.getTypeId() == 0) {
            viewHolder.housingTypeText.setText("活动");
            viewHolder.housingTypeText.setBackgroundColor(Color.parseColor("#F7C75F"));
        } else if (bean.getTypeId() == 1) {
            viewHolder.housingTypeText.setText("讨论");
            viewHolder.housingTypeText.setBackgroundColor(Color.parseColor("#54B6F7"));
        }
        // The picture field holds comma-separated image URLs; for example, "a,b" splits into two
        // entries shown in a three-column grid. A new layout manager and CommunityImageAdapter are
        // created on each bind, and an empty or null field hides the grid.
        if (bean.getPicture() != null && !bean.getPicture().isEmpty()) {
            viewHolder.imageList.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            viewHolder.imageList.setLayoutManager(gridLayoutManager);
            String[] list = bean.getPicture().split(",");
            CommunityImageAdapter imageAdapter = new CommunityImageAdapter(context);
            imageAdapter.setUrls(list);
            viewHolder.imageList.setAdapter(imageAdapter);
        }else {
            viewHolder.imageList.setVisibility(View.GONE);
        }
        if (bean.getDescDetail() != null) {
            viewHolder.contentText.setText(bean.getDescDetail());
        } else {
            viewHolder.contentText.setText("");
        }
        // With no avatar URL, Glide's clear removes any pending load and image, so the author from
        // the previous bind does not remain.
        if (bean.getHeadImage() != null) {
            com.bumptech.glide.Glide.with(context).load(bean.getHeadImage()).into(viewHolder.headImage);
        } else {
            com.bumptech.glide.Glide.with(context).clear(viewHolder.headImage);
        }
        if (bean.getNickName() != null) {
            viewHolder.nickNameText.setText(bean.getNickName());
        } else {
            viewHolder.nickNameText.setText("");
        }
        // The gmtCreate value must be a decimal long, because it is parsed before
        // TimeUtil.formatTimeAgo formats it. When it is null, the time text is left as it was.
        if (bean.getGmtCreate() != null) {
            viewHolder.timeText.setText(TimeUtil.formatTimeAgo(Long.parseLong(bean.getGmtCreate())));
        }
        if (bean.getTitle() != null) {
            viewHolder.nameText.setText(bean.getTitle());
        } else {
            viewHolder.nameText.setText("");
        }

        // Appending an empty string turns the int counts into text.
        viewHolder.likeCountText.setText(bean.getSumPraise() + "");
        viewHolder.commentCountText.setText(bean.getSumComment() + "");
        // Like and comment taps only notify the listener; the displayed count changes later
        // through togglePraise.
        viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.addLike(bean, position);
            }
        });
        viewHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.comment(bean,position);
            }
        });
        // A tap on the choose area opens the edit or delete popup for this row's bean and
        // position.
        viewHolder.chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(viewHolder.chooseIcon,bean,position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the card itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_interesrtribe_detail_item, parent, false);
        return new DetailViewHolder(v);
    }

    /**
     * A different, non-empty old list is cleared before the new list is stored by reference, which
     * also empties the caller's earlier list. Passing the same list skips the clear and only
     * refreshes the rows.
     */
    public void setData(List list) {
        if (items != null && items != list && items.size() > 0) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Each callback receives the bean and the adapter position captured when the row was bound.
     */
    public interface ActionListener {
        void addLike(GardaTecDetailBean bean, int position);

        void comment(GardaTecDetailBean bean, int position);

        void onDetailClick(GardaTecDetailBean bean, int position);

        void modifyItem(GardaTecDetailBean bean, int position);

        void delItem(GardaTecDetailBean bean, int position);
    }
}
