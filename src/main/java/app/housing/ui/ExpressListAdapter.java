/*
 * Lists express requests as RecyclerView rows showing address, creation time, check item, contact
 * name and a status label. Tapping the status label opens a popup menu whose modify and delete
 * entries go to ExpressActionListener. Tapping the row reports an item click. These callbacks
 * receive only the item, not its position. The shown data changes only through setData and
 * removeItem, and both redraw every row.
 */
package app.housing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.lifeonline.bean.ExpressMainBean;

import app.listener.NoDoubleClickListener;

import app.res.LayoutRes;
import app.res.MenuIds;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ExpressListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so the adapter works before setData; setData may later replace this with null.
     */
    private List<ExpressMainBean> items=new ArrayList<>();
    private ExpressActionListener listener;

    public ExpressListAdapter(Context context, ExpressActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public interface ExpressActionListener {
        // 条目上的删除事件
        void delItem(ExpressMainBean item);
        // 条目上的编辑（修改）事件
        void modifyItem(ExpressMainBean item);
        void onItemClick(ExpressMainBean item); // 点击监听接口

    }

    /**
     * List.remove drops the first element equal to item; an absent item still causes every row to
     * be redrawn.
     */
    public void removeItem(ExpressMainBean item) {
        items.remove(item);
        notifyDataSetChanged();
    }


    

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items != null && items.size() > 0)
            return items.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ExpressViewHolder mainViewHolder = (ExpressViewHolder) holder;
        ExpressMainBean item = items.get(position);

        // Each null field skips its setText, so a recycled row keeps the previous item's text for
        // that field.
        if (item.getAddress() != null){
            mainViewHolder.getAddressText().setText(item.getAddress());
        }
        if (item.getCreateTime() != null){
            mainViewHolder.getTimeText().setText(item.getCreateTime());
        }
        if (item.getCheckItem() != null){
            mainViewHolder.getContextText().setText(item.getCheckItem());
        }
        if (item.getLinkmanName() != null){
            mainViewHolder.getNameText().setText(item.getLinkmanName());
        }
        // Statuses 0, 1 and 2 have their own labels; any other value, such as -1 or 3, shows the
        // cancelled label.
        if (item.getStatus() == 0) {
            mainViewHolder.getStatusText().setText("申请中");
        }else if (item.getStatus() == 1){
            mainViewHolder.getStatusText().setText("已接单");
        } else if (item.getStatus() == 2) {
            mainViewHolder.getStatusText().setText("已完成");
        }else {
            mainViewHolder.getStatusText().setText("已取消");
        }

        // The click listener is replaced on every bind, so the menu always acts on the item bound
        // last.
        mainViewHolder.getStatusText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, anchored to the status text and using the
                // same modify/delete menu resource.
                PopupMenu popup = new PopupMenu(context, mainViewHolder.getStatusText());
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(MenuIds.popupcheckmenu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int itemId = menuItem.getItemId();
                        // Only the modify and del ids are handled; any other menu item does
                        // nothing.
                        if (itemId == ResourceIds.modify) {
                            listener.modifyItem(item);
                        } else if (itemId == ResourceIds.del) {
                            listener.delItem(item);
                        }
                        // Returning false leaves the menu click unconsumed; the listener has
                        // already been called.
                        return false;
                    }
                });
                popup.show();
            }
        });
        mainViewHolder.getLayout().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reports only the item; the adapter does nothing else with the click.
                listener.onItemClick(item);
            }
        });






    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(LayoutRes.adapter_express_main, parent, false);
        return new ExpressViewHolder(view);
    }

    /**
     * Adopts the caller's list. A non-empty previous list other than the new one is cleared first, which also empties it
     * for other holders. Null yields 0 items.
     */
    public void setData(List<ExpressMainBean> list) {
        if (items != null && items != list && items.size() > 0) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Child views are looked up once per inflated adapter_express_main row; a missing id leaves
     * its field null.
     */
    private class ExpressViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView contextText;
        private TextView nameText;
        private TextView timeText;
        private TextView addressText;
        private TextView statusText;



        public LinearLayout getLayout() {
            return layout;
        }

        public TextView getAddressText() {
            return addressText;
        }

        public TextView getContextText() {
            return contextText;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getStatusText() {
            return statusText;
        }

        public ExpressViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
            contextText = (TextView) itemView.findViewById(ResourceIds.tv_context);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            addressText = (TextView) itemView.findViewById(ResourceIds.tv_address);
            nameText = (TextView) itemView.findViewById(ResourceIds.tv_name);
            statusText = (TextView) itemView.findViewById(ResourceIds.item_status);
        }
    }
}
