/*
 * Shows community posts in a RecyclerView, one row per CommunityDynamicBean, and passes taps on a
 * row to a CommunityActionListener. Callers supply the list with setItems and may switch viewMode
 * with setViewMode. They change or drop rows through updatePraise and removeItem, and each of
 * these redraws the whole list. bindItem fills a row, builds a three-column image grid from the
 * comma-separated picture field and wires the click handlers. The edit/delete popup opened from a
 * row reports the chosen entry back through the same listener. Ownership checks compare the post's
 * getSysJyh value with the username held in FirstPage.loginBean.
 */
package app.adapter2;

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

import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.MenuIds;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.CommunityDynamicBean;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.List;

public class CommunityDynamicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CommunityDynamicBean> items = new ArrayList<>();
    private CommunityActionListener listener;

    /**
     * Row-action callbacks. Each method receives the bound bean and the adapter position captured
     * when that row was last bound.
     */
    public interface CommunityActionListener {
        void addLike(CommunityDynamicBean item, int position);

        void onClickListener(CommunityDynamicBean item, int position);

        void modifyItem(CommunityDynamicBean item, int position);

        void delItem(CommunityDynamicBean item, int position);

        void titleMsg(CommunityDynamicBean item, int position);

        void titleImg(CommunityDynamicBean item, int position);

        void goDetail(CommunityDynamicBean item, int position);
    }

    public CommunityDynamicAdapter(Context context, CommunityActionListener listener) {

        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the value 1 lets the edit/delete icon appear. setViewMode does not notify, so a change
     * shows only when rows are next bound.
     */
    private int viewMode = 0;

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setItems(List<CommunityDynamicBean> items) {

        // The caller's new list is adopted without a copy; the previous list is left as it was.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Reads the praise flag already set on the bean. "1" adds one to the count and any other value
     * subtracts one, so a count of 5 becomes 6 or 4. The flag must be updated before this call.
     * The position argument is unused, and the whole list is redrawn.
     */
    public void updatePraise(CommunityDynamicBean item, int position) {

        if (item.getIsPraise().equals("1"))
            item.setSumPraise(item.getSumPraise() + 1);
        else
            item.setSumPraise(item.getSumPraise() - 1);

        notifyDataSetChanged();
    }

    /**
     * List.remove matches by equals and drops only the first match. If nothing matches, the list
     * is unchanged but still redrawn.
     */
    public void removeItem(CommunityDynamicBean item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems is
        // called.
        return (items != null && items.size() >= 1) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CommunityHolder) holder, position);
    }

    /**
     * position must be a valid index into items, because the bean is read from the list directly.
     */
    public void bindItem(final CommunityHolder holder, final int position) {

        final CommunityDynamicBean item = items.get(position);

        holder.nickNameView.setText(item.getNickName());
        // gmtCreate must hold a numeric string, because Long.parseLong throws
        // NumberFormatException otherwise. The house name and the relative time are joined with a
        // space.
        holder.timeView.setText(item.getHouseName() + " " + TimeUtil.formatTimeAgo(Long.parseLong(item.getGmtCreate())));
        holder.contentView.setText(item.getDescDetail());
        holder.likeCountView.setText(item.getSumPraise() + "");
        holder.commentCountView.setText(item.getSumComment() + "");

        // Clearing the view when there is no URL keeps a recycled row from showing the previous
        // post's avatar.
        if (item.getHeadImage() != null && !item.getHeadImage().equals(""))
            Glide.with(context).load(item.getHeadImage()).into(holder.headView);
        else
            Glide.with(context).clear(holder.headView);

        // Handlers are recreated on each bind so the captured item and position match the row's
        // current content.
        holder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickListener(item, position);

            }
        });

        // Taps on the comment icon are reported through addLike.
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.addLike(item, position);
            }
        });

        // the edit/delete menu is only offered on the user's own posts
        if (viewMode == 1 && item.getSysJyh().equals(FirstPage.loginBean.getUsername()))
            holder.likeIcon.setVisibility(View.VISIBLE);
        else
            holder.likeIcon.setVisibility(View.GONE);

        // The handler is set even when the icon is hidden, but a GONE view receives no clicks, so
        // the popup opens only for visible icons.
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokePopupMenu(holder.likeIcon, item, position);
            }
        });

        // Visibility is reset first because a recycled row may have been hidden while bound to a
        // post without pictures.
        holder.imageList.setVisibility(View.VISIBLE);

        // The picture field is a comma-separated list of URLs, so "a.jpg,b.jpg" gives two cells in
        // a three-column grid. A new layout manager and CommunityImageAdapter are created on every
        // bind.
        if (item.getPrcture() != null && !item.getPrcture().isEmpty()) {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

            holder.imageList.setLayoutManager(gridLayoutManager);

            String[] urls = item.getPrcture().split(",");

            CommunityImageAdapter adapter = new CommunityImageAdapter(context);
            adapter.setUrls(urls);

            holder.imageList.setAdapter(adapter);
        } else
            holder.imageList.setVisibility(View.GONE);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.goDetail(item, position);
            }
        });

        // Avatar taps on the user's own posts go to titleImg, and taps on anyone else's go to
        // titleMsg.
        holder.headView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                if (item.getSysJyh().equals(FirstPage.loginBean.getUsername()))
                    listener.titleImg(item, position);
                else
                    listener.titleMsg(item, position);
            }
        });
    }

    @Override
    public CommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, as RecyclerView
        // requires.
        return new CommunityHolder(LayoutInflater.from(context).inflate(LayoutRes.item_recycler_community_dynamic, parent, false));
    }

    /**
     * Builds a new popup anchored to the icon on each tap. Menu entries are matched by id: modify
     * calls modifyItem, del calls delItem, and any other id does nothing.
     */
    private void invokePopupMenu(ImageView menuView, final CommunityDynamicBean item, final int position) {
        PopupMenu popupMenu = new PopupMenu(context, menuView);
        popupMenu.getMenuInflater().inflate(MenuIds.popupcheckmenu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                int itemId = menuItem.getItemId();

                if (itemId == ResourceIds.modify)
                    listener.modifyItem(item, position);
                else if (itemId == ResourceIds.del)
                    listener.delItem(item, position);

                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * Looks up all row views once per inflated layout so bindItem can reuse them on every bind.
     */
    class CommunityHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout itemLayout;

        private RecyclerView imageList;
        private CircleImageView headView;
        private ImageView likeIcon;
        private ImageView commentIcon;
        private ImageView menuIcon;
        private TextView nickNameView;
        private TextView timeView;
        private TextView contentView;
        private TextView likeCountView;
        private TextView commentCountView;

        public CommunityHolder(View itemView) {
            super(itemView);


            itemLayout = itemView.findViewById(ResourceIds.cl_item);
            imageList = itemView.findViewById(ResourceIds.linearLayout2);
            headView = itemView.findViewById(ResourceIds.item_head);
            likeIcon = itemView.findViewById(ResourceIds.imageView12);
            commentIcon = itemView.findViewById(ResourceIds.imageView19);
            menuIcon = itemView.findViewById(ResourceIds.imageView20);
            nickNameView = itemView.findViewById(ResourceIds.item_from_name);
            timeView = itemView.findViewById(ResourceIds.item_time);
            contentView = itemView.findViewById(ResourceIds.item_content);
            likeCountView = itemView.findViewById(ResourceIds.textView14);
            commentCountView = itemView.findViewById(ResourceIds.textView15);

        }
    }
}
