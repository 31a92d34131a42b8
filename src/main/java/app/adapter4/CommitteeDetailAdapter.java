/*
 * Shows an interest group's posts and activities as RecyclerView rows. Each row has the author's
 * avatar and name, a relative time, title, content, a three-column image grid, like and comment
 * counts, and a type tag. setData supplies the data, and every row action goes to one
 * CommitteeActionListener: row tap, like icon, comment icon, and a popup menu for delete and
 * modify opened from the choose layout. The popup trigger appears only when mode is "1" and the
 * post's sysJyh equals FirstPage.loginBean's username. After the caller changes a bean's praise
 * flag, updateLikeCount adjusts that bean's total and redraws the list.
 */
package app.adapter4;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;
import com.norrabex.bean.CommitteeDetailBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.CommunityImageAdapter;
import app.listener.NoDoubleClickListener;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.MenuRes;
import app.res.ResourceIds;

/**
 * 兴趣部落的详情页RV的适配器
 *
 */
public class CommitteeDetailAdapter extends RecyclerView.Adapter {

    private List<CommitteeDetailBean> items = new ArrayList<>();
    private Context context;
    /**
     * Starts as "0" and has no setter here. Only the value "1" can make the edit and delete
     * trigger visible in onBindViewHolder.
     */
    private String mode = "0";
    private CommitteeActionListener getListener;

    public CommitteeDetailAdapter(Context context, CommitteeActionListener listener) {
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

    public interface CommitteeActionListener {
        //删除按钮
        void delItem(CommitteeDetailBean bean, int position);

        //修改按钮
        void modifyItem(CommitteeDetailBean bean, int position);

        //点赞
        void addLike(CommitteeDetailBean bean, int position);

        //评论
        void comment(CommitteeDetailBean bean, int position);

        //item条目点击事件列表中的条目点击事件
        void onDetailClick(CommitteeDetailBean bean, int position);


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always returns a DetailViewHolder, since there
        // is only one view type.
        final CommitteeDetailAdapter.DetailViewHolder holder = (CommitteeDetailAdapter.DetailViewHolder) viewHolder;
        final CommitteeDetailBean bean = items.get(position);
        // A null entry returns before any view or click handler is touched.
        if (bean == null) {
            return;
        }
        holder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点击item条目
                getListener.onDetailClick(bean, position);
            }
        });
        //判断是否是一个用户，如果不是就不显示选择的三角形按钮
        if (mode.equals("1") && bean.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
            // The same post shows the trigger only in mode "1". In mode "0" it is hidden for every
            // post, the user's own included.
            holder.chooseLayout.setVisibility(View.VISIBLE);
        } else {
            holder.chooseLayout.setVisibility(View.GONE);
        }
        // isPraise 1 selects the filled like icon, and any other value selects the plain one.
        if (bean.getIsPraise() == 1) {//已经点过赞了
            holder.likeIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_111);
        } else {
            holder.likeIcon.setImageResource(MipmapIds.jy_dongtai_dt_sy_11);

        }
        /**
         * 设置类型标识，活动和帖子
         *  0 活动   1.贴子
         *  设置相反的颜色用于区别要说的对象
         */
        if (bean.getTypeId() == 0) {
            // Only typeId 0 (activity) and typeId 1 (post) set the tag. Any other value leaves the
            // tag's text and color untouched on this bind.
            holder.typeText.setText("活动");
            holder.typeText.setBackgroundColor(Color.parseColor("#F7C75F"));
        } else if (bean.getTypeId() == 1) {
            holder.typeText.setText("帖子");
            holder.typeText.setBackgroundColor(Color.parseColor("#54B6F7"));
        }
        //设置九宫格图片
        if (bean.getPicture() != null && !bean.getPicture().isEmpty()) {
            // picture is a comma-separated list of URLs. split(",") turns "a,b,c" into three
            // cells, laid out three per row. A new GridLayoutManager and a new
            // CommunityImageAdapter are built on every bind.
            holder.imageList.setVisibility(View.VISIBLE);
            GridLayoutManager gridManager = new GridLayoutManager(context, 3);
            holder.imageList.setLayoutManager(gridManager);
            String[] pictures = bean.getPicture().split(",");
            CommunityImageAdapter imageAdapter = new CommunityImageAdapter(context);
            imageAdapter.setUrls(pictures);
            holder.imageList.setAdapter(imageAdapter);
        } else {
            holder.imageList.setVisibility(View.GONE);
        }
        //设置活动内容
        if (bean.getDescDetail() != null) {
            holder.contentText.setText(bean.getDescDetail());
        }
        //设置头像
        if (bean.getHeadImage() != null) {
            // Glide loads the avatar into the CircleImageView, tied to the adapter's context.
            // Nothing is loaded or cleared when headImage is null.
            Glide.with(this.context).load(bean.getHeadImage()).into(holder.avatar);
        }
        //设置用户名称
        if (bean.getNickName() != null) {
            holder.userName.setText(bean.getNickName());

        }
        //设置活动或者贴子 发送的时间
        if (bean.getGmtCreate() != null) {
            // gmtCreate holds epoch milliseconds as text. TimeUtil.formatTimeAgo turns it into a
            // relative time, and Long.parseLong throws NumberFormatException on non-numeric text.
            holder.timeText.setText(TimeUtil.formatTimeAgo(Long.parseLong(bean.getGmtCreate())));
        }
        //设置活动或者贴子的标题
        if (bean.getTitle() != null) {
            holder.titleText.setText(bean.getTitle());
        }
        //设置活动方所获得的点赞数量
        holder.likeCountText.setText("" + bean.getSumPraise());
        //设置活动方的评论数量
        holder.commentCountText.setText("" + bean.getSumComment());

        //点击点赞后的事件
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping like only notifies the listener. The icon and count change later, when
                // updateLikeCount or setData triggers a rebind.
                getListener.addLike(bean, position);
            }
        });
        //点击留言的点击按钮事件
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener.comment(bean, position);
            }
        });//点击了条目之后的三角点击按钮事件
        holder.chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is anchored to chooseIcon, not to the layout that received the tap.
                showPopupMenu(holder.chooseIcon, bean, position);
            }
        });


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView supply the row's
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_interesrtribe_detail_item, parent, false);
        return new DetailViewHolder(view);
    }



    public void setData(List<CommitteeDetailBean> mlist) {
        // The old list is cleared only when it is non-empty and a different object from the new
        // one, and the caller may still hold that old list. Passing back the same list skips the
        // clear, which would otherwise empty the new data. For example, setData(a) followed by
        // setData(a) keeps a intact, while a later setData(b) empties a.
        if (items != null&&items.size()>0&&items != mlist) {
            this.items.clear();

        }
        this.items = mlist;
        notifyDataSetChanged();

    }


    /**
     * Holds one row's views, looked up once when the holder is created.
     */
    private class DetailViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        //点击的三角布局视图
        private LinearLayout chooseLayout;
        private TextView titleText;
        private TextView contentText;

        private ImageView chooseIcon;
        private RecyclerView imageList;
        private TextView timeText;
        private TextView likeCountText;
        private TextView commentCountText;
        private TextView typeText;
        private ImageView likeIcon;
        private ImageView commentIcon;
        private CircleImageView avatar;
        private TextView userName;

        public DetailViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ResourceIds.ly_item);
            chooseLayout = itemView.findViewById(ResourceIds.ly_choose_item);
            titleText = itemView.findViewById(ResourceIds.tv_item_name);

            contentText = itemView.findViewById(ResourceIds.tv_item_content);
            imageList = itemView.findViewById(ResourceIds.ry_image_item);
            timeText = itemView.findViewById(ResourceIds.tv_item_time);
            chooseIcon = itemView.findViewById(ResourceIds.iv_choose);
            likeIcon = itemView.findViewById(ResourceIds.iv_make_like);
            likeCountText = itemView.findViewById(ResourceIds.tv_make_like_count);
            commentIcon = itemView.findViewById(ResourceIds.iv_comment);
            commentCountText = itemView.findViewById(ResourceIds.iv_comment_count);
            typeText = itemView.findViewById(ResourceIds.tv_housing_type);
            avatar = itemView.findViewById(ResourceIds.head_img);
            userName = itemView.findViewById(ResourceIds.tv_name);


        }
    }

    //显示弹出菜单
    private void showPopupMenu(ImageView button, final CommitteeDetailBean bean, final int position) {
        PopupMenu popupMenu = new PopupMenu(this.context, button);
        // The menu's entries come from MenuRes.popupcheckmenu. Item ids are matched below.
        popupMenu.getMenuInflater().inflate(MenuRes.popupcheckmenu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                // Only the del and modify ids reach the listener. Any other menu id does nothing.
                if (id == ResourceIds.del) {
                    //删除
                    getListener.delItem(bean, position);
                } else if (id == ResourceIds.modify) {
                    //修改
                    getListener.modifyItem(bean, position);
                }
                // Returning false reports the selection as not consumed by this handler.
                return false;
            }
        });

        popupMenu.show();
    }


    /**
     * 根据点赞状态更新点赞数量
     *
     * @param
     */
    public void updateLikeCount(CommitteeDetailBean bean, int position) {
        // Expects isPraise to have been toggled already. With sumPraise 4, isPraise 1 gives 5 and
        // isPraise 0 gives 3. position is not used; notifyDataSetChanged rebinds every row.
        if (bean.getIsPraise() == 1) {
            bean.setSumPraise(bean.getSumPraise() + 1);
        } else {
            bean.setSumPraise(bean.getSumPraise() - 1);
        }
        notifyDataSetChanged();


    }


}
