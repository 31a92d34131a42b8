/*
 * Binds a list of housing listings to RecyclerView rows: setData supplies the list,
 * onCreateViewHolder inflates a row whose views HousingViewHolder looks up once, and
 * onBindViewHolder fills each row from its HousingMainBean. Row taps, the like and comment icons
 * and the popup menu behind the choose icon all report back through the ItemActionListener given
 * to the constructor, with the bean and its bound position. The mode value picks a browsing layout
 * with clickable rows, or, for 1, a layout that shows the choose icon and turns off like and
 * comment clicks. removeItem and togglePraise change the list or a bean, then redraw every row.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.PictureGridAdapter;
import app.res.LayoutRes;
import app.res.MenuIds;
import app.res.ResourceIds;

import com.talletor.fzjy.app.activity.lifeonline.bean.HousingMainBean;
import com.talletor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HousingMainAdapter extends RecyclerView.Adapter {

    /**
     * Called without a null check from every click handler, so it must be set before any row is
     * tapped.
     */
    private ItemActionListener listener;
    /**
     * Starts as an empty list; setData replaces it with the caller's own list, which removeItem
     * then edits in place.
     */
    private List items = new ArrayList();
    private Context context;
    private int mode; // 1: choose icon shown, item, like and comment clicks disabled

    public HousingMainAdapter(int mode, Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Returns zero when the list is null, so setData(null) shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder cast holds because onCreateViewHolder only creates HousingViewHolder; items
        // must contain HousingMainBean objects or the second cast throws.
        final HousingViewHolder viewHolder = ((HousingViewHolder) holder);
        final HousingMainBean bean = (HousingMainBean) this.items.get(position);
        if (mode == 1) {
            viewHolder.chooseIcon.setVisibility(View.VISIBLE);
            viewHolder.likeIcon.setClickable(false);
            viewHolder.commentIcon.setClickable(false);
        } else {
            // Each handler captures the position of this bind; every change made by this adapter
            // calls notifyDataSetChanged, which rebinds and refreshes it.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(bean, position);
                }
            });
        }
        // Missing text is bound as empty rather than skipped, so a recycled row never shows the
        // previous bean's title or description.
        if (bean.getTitle() != null) {
            viewHolder.nameView.setText(bean.getTitle());
        } else {
            viewHolder.nameView.setText("");
        }
        if (bean.getDescDetail() != null) {
            viewHolder.contentView.setText(bean.getDescDetail());
        } else {
            viewHolder.contentView.setText("");
        }
        // typeId 0 and 1 get their own label and color; any other value, such as 2 or -1, falls to
        // the third label, which shares the second color.
        if (bean.getTypeId() == 0) {
            viewHolder.typeView.setText("出租");
            viewHolder.typeView.setBackgroundColor(Color.parseColor("#F7C75F"));
        } else if (bean.getTypeId() == 1){
            viewHolder.typeView.setText("求租");
            viewHolder.typeView.setBackgroundColor(Color.parseColor("#54B6F7"));
        }else {
            viewHolder.typeView.setText("购置");
            viewHolder.typeView.setBackgroundColor(Color.parseColor("#54B6F7"));
        }
        // Reset to visible first because a recycled row may have been set to GONE for a bean
        // without pictures.
        viewHolder.imageList.setVisibility(View.VISIBLE);
        if (bean.getPicture() != null && !bean.getPicture().isEmpty()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            viewHolder.imageList.setLayoutManager(gridLayoutManager);
            // The picture field holds comma-separated URLs, so "a.jpg,b.jpg" gives two cells in
            // the three-column grid built above.
            String[] urls = bean.getPicture().split(",");
            PictureGridAdapter adapter = new PictureGridAdapter(context);
            adapter.setUrls(urls);
            viewHolder.imageList.setAdapter(adapter);
        } else {
            viewHolder.imageList.setVisibility(View.GONE);
        }

        if (bean.getGmtCreate() != null) {
            // gmtCreate must be a numeric timestamp string, since Long.parseLong runs on it before
            // formatting.
            viewHolder.timeView.setText(TimeUtil.formatTimeAgo(Long.parseLong(bean.getGmtCreate())));
        }

        // Appending an empty string turns the int counts into text; an int passed straight to
        // setText would be taken as a string resource id.
        viewHolder.likeCountView.setText(bean.getSumPraise() + "");
        viewHolder.commentCountView.setText(bean.getSumComment() + "");

        viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addLike(bean, position);
            }
        });

        viewHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.comment(bean, position);
            }
        });
        // setOnClickListener makes a view clickable again, so mode 1 must disable the icons here,
        // after the listeners are attached, not only in the earlier branch.
        if (mode == 1) {
            viewHolder.likeIcon.setClickable(false);
            viewHolder.commentIcon.setClickable(false);
        }
        // Wired in every mode, though only mode 1 makes the icon visible in this method.
        viewHolder.chooseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopupMenu(viewHolder.chooseIcon, bean, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but does not attach, since RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_housing_main_item, parent, false);
        return new HousingViewHolder(view);
    }

    /**
     * The caller's list is kept by reference, not copied. A different list passed earlier is
     * cleared in place, so callers must not keep using it; passing the same list again keeps it.
     */
    public void setData(List data) {
        // Clearing is skipped when data is the current list, because clearing it would empty the
        // new data as well.
        if (this.items != null && this.items.size() > 0 && this.items != data) {
            items.clear();
        }
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Builds a new popup anchored on the row's choose icon for each tap and sends the modify and
     * delete entries to the listener with the bound bean and position; other menu ids do nothing.
     */
    private void openPopupMenu(ImageView iv, final HousingMainBean bean, final int position) {
        final PopupMenu popupMenu = new PopupMenu(context, iv);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(MenuIds.popupcheckmenu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                if (i == ResourceIds.modify) {
                    listener.modifyItem(bean, position);
                } else if (i == ResourceIds.del) {
                    listener.delItem(bean, position);
                }
                // Returns false for every entry, so the click is not reported as consumed here,
                // even after calling the listener.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * List.remove(Object) matches by equals, so the bean class decides which entry goes; an absent
     * bean changes nothing, yet every row is still redrawn.
     */
    public void removeItem(HousingMainBean bean) {
        items.remove(bean);
        notifyDataSetChanged();
    }

    public void togglePraise(HousingMainBean bean, int position) {
        // isPraise is read as the new state: 1 adds one to sumPraise and any other value subtracts
        // one, so a count of 4 becomes 5 or 3.
        if (bean.getIsPraise() == 1) {
            bean.setSumPraise(bean.getSumPraise() + 1);
        } else {
            bean.setSumPraise(bean.getSumPraise() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds every row view, looked up once per inflation so binding never searches the view tree;
     * the casts assume the layout ids match these widget types.
     */
    public class HousingViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView nameView;
        private TextView contentView;
        private RecyclerView imageList;
        private TextView timeView;
        private ImageView chooseIcon;
        private ImageView likeIcon;
        private TextView likeCountView;
        private ImageView commentIcon;
        private TextView commentCountView;
        private TextView typeView;

        public HousingViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(ResourceIds.ly_item);
            this.nameView = (TextView) view.findViewById(ResourceIds.tv_item_name);
            this.contentView = (TextView) view.findViewById(ResourceIds.tv_item_content);
            this.imageList = (RecyclerView) view.findViewById(ResourceIds.ry_image_item);
            this.timeView = (TextView) view.findViewById(ResourceIds.tv_item_time);
            this.chooseIcon = (ImageView) view.findViewById(ResourceIds.iv_choose);
            this.likeIcon = (ImageView) view.findViewById(ResourceIds.iv_make_like);
            this.likeCountView = (TextView) view.findViewById(ResourceIds.tv_make_like_count);
            this.commentIcon = (ImageView) view.findViewById(ResourceIds.iv_comment);
            this.commentCountView = (TextView) view.findViewById(ResourceIds.iv_comment_count);
            this.typeView = (TextView) view.findViewById(ResourceIds.tv_housing_type);
        }
    }

    /**
     * Row actions reported by the adapter; each call carries the bean and the adapter position
     * captured when the row was bound.
     */
    public interface ItemActionListener {
        void modifyItem(HousingMainBean bean, int position);

        void delItem(HousingMainBean bean, int position);

        void addLike(HousingMainBean bean, int position);

        void comment(HousingMainBean bean, int position);

        void onItemClick(HousingMainBean bean, int position);
    }
}
