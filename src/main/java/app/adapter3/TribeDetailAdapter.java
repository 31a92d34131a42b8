/*
 * Shows the posts of an interest tribe. Each row has a title, body text, the author's head image
 * and nickname, a relative creation time, a type tag, a three-column image grid, and like and
 * comment counts. Row taps, like taps and comment taps are forwarded to the TribeDetailListener
 * with the bean and its position. When chooseMode is "1", the current user's own posts also show a
 * choose area. That area opens a popup menu that forwards modify or delete. Data arrives only
 * through setData.
 */
package app.adapter3;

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

import app.adapter2.CommunityImageAdapter;
import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.MenuIds;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecDetailBean;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.List;

public  class TribeDetailAdapter extends RecyclerView.Adapter  {
    private Context context;
    private TribeDetailListener listener;
    /**
     * The list starts empty rather than null, so the list shows no rows before setData is called.
     */
    private List<GardaTecDetailBean> items=new ArrayList<>();
    /**
     * Only the value "1" enables the per-item choose area. Any other value, including the initial
     * "0", hides it.
     */
    private String chooseMode = "0";

    public TribeDetailAdapter(Context context, TribeDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface TribeDetailListener {
        void onDetailClick(GardaTecDetailBean bean, int position);
        void addLike(GardaTecDetailBean bean, int position);
        void comment(GardaTecDetailBean bean, int position);
        void delItem(GardaTecDetailBean bean, int position);
        void modifyItem(GardaTecDetailBean bean, int position);
    }

    private class TribeDetailViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout, chooseLayout;
        private TextView nameView, contentView, timeView, likeCountView, commentCountView, typeView, userNameView;
        private ImageView chooseIcon, likeIcon, commentIcon;
        private CircleImageView headView;
        // 展示图片的RecyclerView
        private RecyclerView imageList;

        public TribeDetailViewHolder(View v) {
            super(v);
            layout = (LinearLayout) v.findViewById(ResourceIds.ly_item);
            chooseLayout = (LinearLayout) v.findViewById(ResourceIds.ly_choose_item);
            nameView = (TextView) v.findViewById(ResourceIds.tv_item_name);
            contentView = (TextView) v.findViewById(ResourceIds.tv_item_content);
            imageList = (RecyclerView) v.findViewById(ResourceIds.ry_image_item);
            timeView = (TextView) v.findViewById(ResourceIds.tv_item_time);
            chooseIcon = (ImageView) v.findViewById(ResourceIds.iv_choose);
            likeIcon = (ImageView) v.findViewById(ResourceIds.iv_make_like);
            likeCountView = (TextView) v.findViewById(ResourceIds.tv_make_like_count);
            commentIcon = (ImageView) v.findViewById(ResourceIds.iv_comment);
            commentCountView = (TextView) v.findViewById(ResourceIds.iv_comment_count);
            typeView = (TextView) v.findViewById(ResourceIds.tv_housing_type);
            headView = (CircleImageView) v.findViewById(ResourceIds.head_img);
            userNameView = (TextView) v.findViewById(ResourceIds.tv_name);
        }
    }

    @Override
    public int getItemCount() {
        if (items ==null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TribeDetailViewHolder detailViewHolder = (TribeDetailViewHolder) holder;
        final GardaTecDetailBean item = items.get(position);
        // A null entry returns before anything is set. The recycled holder then keeps whatever the
        // previous bind left in it.
        if (item == null) return;
        detailViewHolder.layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onDetailClick(item, position);
            }
        });
        // The choose area appears only when chooseMode is "1" and the post's getSysJyh equals the
        // username in FirstPage.loginBean. This step needs loginBean to be set.
        if (chooseMode.equals("1") && item.getSysJyh().equals(FirstPage.loginBean.getUsername())){
            detailViewHolder.chooseLayout.setVisibility(View.VISIBLE);

        } else {
            detailViewHolder.chooseLayout.setVisibility(View.GONE);
        }
        // Type 0 is tagged as an activity in yellow, and type 1 as a discussion in blue. Any other
        // type leaves the tag text and colour from the holder's previous bind.
        if (item.getTypeId() == 0) {
            detailViewHolder.typeView.setText("活动");
            detailViewHolder.typeView.setBackgroundColor(Color.parseColor("#F7C75F"));
        } else if (item.getTypeId() == 1) {
            detailViewHolder.typeView.setText("讨论");
            detailViewHolder.typeView.setBackgroundColor(Color.parseColor("#54B6F7"));

        }
        if (item.getPicture() != null && !item.getPicture().isEmpty()) {

            // a recycled holder may have had the list hidden
            detailViewHolder.imageList.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(context,3);
            detailViewHolder.imageList.setLayoutManager(layoutManager);
            // The picture field holds comma-separated URLs. For example, "a.jpg,b.jpg,c.jpg,d.jpg"
            // yields four URLs, laid out as a row of three and then a row of one. String.split
            // drops trailing empty pieces.
            String[] images=item.getPicture().split(",");
            CommunityImageAdapter nineGridAdapter = new CommunityImageAdapter(context);
            nineGridAdapter.setUrls(images);
            detailViewHolder.imageList.setAdapter(nineGridAdapter);
        } else {
            detailViewHolder.imageList.setVisibility(View.GONE);
        }
        if(item.getDescDetail()!=null) {
            detailViewHolder.contentView.setText(item.getDescDetail());
        } else {
            detailViewHolder.contentView.setText("");
        }
        if (item.getHeadImage() != null) {
            Glide.with(context).load(item.getHeadImage()).into(detailViewHolder.headView);
            } else {
            // Clearing cancels any pending load and empties the view. Without it, a recycled row
            // could keep the previous author's head image.
            Glide.with(context).clear(detailViewHolder.headView);
            }
        if (item.getNickName() != null) {
            detailViewHolder.userNameView.setText(item.getNickName());
            } else {
            detailViewHolder.userNameView.setText("");
            }
        if (item.getGmtCreate() != null) {
            // gmtCreate must be a numeric string, since it is parsed as a long before formatting.
            // When it is null, the time view keeps its earlier text.
            detailViewHolder.timeView.setText(TimeUtil.formatTimeAgo(Long.parseLong(item.getGmtCreate())));
            }
        if(item.getTitle()!=null){
            detailViewHolder.nameView.setText(item.getTitle());
        } else {
            detailViewHolder.nameView.setText("");
        }

        // Concatenating with "" passes a String. This keeps setText from treating the count as a
        // resource id.
        detailViewHolder.likeCountView.setText(item.getSumPraise() + "");
        detailViewHolder.commentCountView.setText(item.getSumComment() + "");

        detailViewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addLike(item,position);
            }
        });
        detailViewHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.comment(item,position);
            }
        });

        // The popup is anchored on chooseIcon, even though the tap target is the whole choose
        // area.
        detailViewHolder.chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(detailViewHolder.chooseIcon, item, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_interesrtribe_detail_item, parent, false);
        return new TribeDetailViewHolder(content);
    }

    public void setData(List<GardaTecDetailBean> items) {
        // The adapter holds the caller's list rather than a copy. So clearing here empties the
        // previously passed list object itself. Passing the same list again skips the clear, so
        // its contents survive the refresh.
        if(this.items !=null && this.items != items && this.items.size()>0) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Builds a popup menu from the popupcheckmenu resource, anchored to the given view. The modify
     * entry calls modifyItem and the del entry calls delItem, each with the bean and position
     * captured at bind time. Any other menu id is ignored.
     */
    private void showPopupMenu(final ImageView view, final GardaTecDetailBean bean, final int pos) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(context, view);
        // menu布局
        popupMenu.getMenuInflater().inflate(MenuIds.popupcheckmenu, popupMenu.getMenu());
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == ResourceIds.modify) {
                    listener.modifyItem( bean,pos);
                } else if (id == ResourceIds.del) {
                    listener.delItem(bean,pos);
                }
                return false;
            }
        });
        popupMenu.show();

    }
}
