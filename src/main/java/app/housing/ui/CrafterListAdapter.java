/*
 * Renders posts of two kinds, told apart by typeId 0 and 1, as RecyclerView rows. Each row has a
 * coloured type label, a three-column picture grid, author details, a relative creation time and
 * like and comment counts. Every tappable part of a row forwards the bound item and its position
 * to CrafterActionListener, and the adapter changes its own data only through setData, removeItem
 * and togglePraise. When mode is "1" and the logged-in user is the post's author, a choose area
 * opens a popup menu whose modify and delete entries also go to the listener.
 */
package app.housing.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

import app.listener.NoDoubleClickListener;

import app.adapter2.PictureGridAdapter;
import app.res.LayoutRes;
import app.res.MenuIds;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMainBean;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.List;

public class CrafterListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CrafterMainBean> items=new ArrayList<>();
    private CrafterActionListener listener; // 点击回调接口
    /**
     * Compared with "1" on each bind; any other value hides the modify/delete area on every row.
     */
    private String mode = "0";

    public interface CrafterActionListener {
        // 条目上的删除事件
        void delItem(CrafterMainBean item ,int position);
        // 条目上的编辑（修改）事件
        void modifyItem(CrafterMainBean item ,int position);
        /**
         * comment and addLike come from the comment and like icons, toApplyPage from the head
         * image.
         */
        void comment(CrafterMainBean item ,int position);
        void addLike(CrafterMainBean item ,int position);
        void onDetailClick(CrafterMainBean item ,int position);
        void toApplyPage(CrafterMainBean item ,int position);
    }

    public CrafterListAdapter(Context context, CrafterActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    // 弹出修改/删除菜单
    private void showPopupMenu(ImageView view,CrafterMainBean item, int position) {
        // The menu is anchored to the given view; only the modify and del item ids are handled,
        // and any other item does nothing.
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(MenuIds.popupcheckmenu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == ResourceIds.modify) {
                    listener.modifyItem(item, position);
                } else if (itemId == ResourceIds.del) {
                    listener.delItem(item, position);
                }
                // Returning false reports the menu click as unconsumed; the listener has already
                // been called by then.
                return false;
            }
        });
        popup.show();
    }
    /**
     * List.remove drops the first element equal to item; unlike getItemCount this does not check
     * items for null.
     */
    public void removeItem(CrafterMainBean item) {
        items.remove(item);
        notifyDataSetChanged();
    }
    // 根据点赞状态增减点赞数
    public void togglePraise(CrafterMainBean item,int position){
        // An isPraise of 1 adds one to sumPraise and any other value subtracts one, so a sumPraise
        // of 4 becomes 5 or 3. position is unused, as every row is redrawn.
        if (item.getIsPraise()==1){
            item.setSumPraise(item.getSumPraise()+1);
        }else {
            item.setSumPraise(item.getSumPraise()-1);
        }
        notifyDataSetChanged();
    }
    /**
     * Does not refresh rows, so rows already bound keep their choose-area visibility until they
     * are rebound.
     */
    public void setMode(String mode){
        this.mode = mode;
    }

    

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items != null && items.size() >= 1)
            return items.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CrafterViewHolder mainViewHolder = (CrafterViewHolder) holder;
        CrafterMainBean mainBean = items.get(position);
        // A null entry returns before anything is set, so a recycled row keeps the views and
        // listeners of the item it showed before.
        if (mainBean == null)
            return;

        // 条目本身点击
        mainViewHolder.getItemLayout().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // mainBean and position are captured from this bind; the next bind of this holder
                // installs new listeners in their place.
                listener.onDetailClick(mainBean, position);
            }
        });
        // Needs a non-null sysJyh and a non-null FirstPage.loginBean, since both are dereferenced
        // here. In any other case the area is hidden.
        if (mode.equals("1") && mainBean.getSysJyh().equals(FirstPage.loginBean.getUsername())){
            mainViewHolder.getChooseLayout().setVisibility(View.VISIBLE);
        } else {
            mainViewHolder.getChooseLayout().setVisibility(View.GONE);
        }


        // typeId 0- 能工巧匠  1- 求助
        // 0- 黄色 1- 蓝色
        if (mainBean.getTypeId() == 0){
            // A typeId other than 0 or 1 sets neither text nor colour, so a recycled row keeps the
            // label of its previous item.
            mainViewHolder.getTypeText().setText("能工巧匠");
            mainViewHolder.getTypeText().setBackgroundColor(Color.parseColor("#F7C75F"));
        } else if (mainBean.getTypeId()==1) {
            mainViewHolder.getTypeText().setText("求助");
            mainViewHolder.getTypeText().setBackgroundColor(Color.parseColor("#54B6F7"));
        }

        // 宫格图片处理
        mainViewHolder.getImageList().setVisibility(View.VISIBLE);
        // The grid is made visible first so that a row hidden by an earlier bind without pictures
        // shows again; a null or empty picture string hides it.
        if (mainBean.getPicture() != null && !mainBean.getPicture().isEmpty()) {
            // 设置网格布局，每行最多3张
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            mainViewHolder.getImageList().setLayoutManager(gridLayoutManager);
            // 将字符串中的图片链接用逗号分割
            String[] tmpPics = mainBean.getPicture().split(",");

            // 创建并设置图片适配器
            PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(context);
            // Each comma-separated piece becomes one URL. "a,b,c,d" gives four cells, three in the
            // first grid row and one in the second. String.split drops trailing empty pieces, so
            // "a,b," gives two.
            pictureGridAdapter.setUrls(tmpPics);

            // A new layout manager and adapter are made on every bind, replacing those left by the
            // row's previous item.
            mainViewHolder.getImageList().setAdapter(pictureGridAdapter);
        } else {
            mainViewHolder.getImageList().setVisibility(View.GONE);
        }

        // 用户信息（文字加载）处理
        if (mainBean.getDescDetail()!=null)
            mainViewHolder.getContentText().setText(mainBean.getDescDetail());
        else
            mainViewHolder.getContentText().setText("");
        // Clearing Glide for a null URL stops a recycled row from keeping the previous author's
        // head image.
        if (mainBean.getHeadImage()!=null)
            Glide.with(context).load(mainBean.getHeadImage()).into(mainViewHolder.getHeadImage());
        else
            Glide.with(context).clear(mainViewHolder.getHeadImage());
        if (mainBean.getNickName()!=null)
            mainViewHolder.getUserNameText().setText(mainBean.getNickName());
        else
            mainViewHolder.getUserNameText().setText("");
        // gmtCreate must be a decimal number accepted by Long.parseLong, or NumberFormatException
        // is thrown; when it is null the time text keeps its previous value.
        if (mainBean.getGmtCreate()!=null)
            mainViewHolder.getTimeText().setText(TimeUtil.formatTimeAgo(Long.parseLong(mainBean.getGmtCreate())));
        if (mainBean.getTitle()!=null)
            mainViewHolder.getNameText().setText(mainBean.getTitle());
        else
            mainViewHolder.getNameText().setText("");
        // Appending "" turns the counts into text; a bare int would be taken by setText as a
        // string resource id.
        mainViewHolder.getLikeCountText().setText(mainBean.getSumPraise()+"");
        mainViewHolder.getCommentCountText().setText(mainBean.getSumComment()+"");

        // 条目包含的按钮点击事件
        mainViewHolder.getLikeIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; this adapter changes sumPraise solely in togglePraise.
                listener.addLike(mainBean, position);
            }
        });
        mainViewHolder.getCommentIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.comment(mainBean,position);
            }
        });
        mainViewHolder.getChooseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup anchors to the choose icon, though the click lands on the whole choose
                // layout.
                showPopupMenu(mainViewHolder.getChooseIcon(),mainBean,position);
            }
        });
        mainViewHolder.getHeadImage().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.toApplyPage(mainBean,position);
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(LayoutRes.adapter_crafter_item, parent, false);
        return new CrafterViewHolder(view);
    }

    /**
     * Clearing the old list also empties it for any other holder. Passing the list already held
     * therefore leaves 0 rows, and null shows none.
     */
    public void setData(List<CrafterMainBean> list) {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Child views are looked up once per inflated adapter_crafter_item row; an id missing from
     * that layout leaves its field null.
     */
    private class CrafterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private LinearLayout chooseLayout;
        private TextView contentText;
        private TextView nameText;
        private RecyclerView imageList;
        private ImageView likeIcon;
        private TextView likeCountText;
        private ImageView commentIcon;
        private TextView commentCountText;
        private TextView timeText;
        private ImageView chooseIcon;
        private TextView typeText;
        private CircleImageView headImage;
        private TextView userNameText;


        public CrafterViewHolder(@NonNull View itemView) {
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
            typeText = (TextView) itemView.findViewById(ResourceIds.tv_housing_type);
            headImage = (CircleImageView) itemView.findViewById(ResourceIds.head_img);
            userNameText = (TextView) itemView.findViewById(ResourceIds.tv_name);
        }

        public CircleImageView getHeadImage() {
            return headImage;
        }

        public ImageView getChooseIcon() {
            return chooseIcon;
        }

        public ImageView getCommentIcon() {
            return commentIcon;
        }

        public TextView getCommentCountText() {
            return commentCountText;
        }

        public ImageView getLikeIcon() {
            return likeIcon;
        }

        public LinearLayout getChooseLayout() {
            return chooseLayout;
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }

        public RecyclerView getImageList() {
            return imageList;
        }

        public TextView getTypeText() {
            return typeText;
        }

        public TextView getContentText() {
            return contentText;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getLikeCountText() {
            return likeCountText;
        }

        public TextView getUserNameText() {
            return userNameText;
        }
    }
}
