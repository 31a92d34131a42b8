/*
 * Shows door numbers as name rows grouped under headers, and reports a tap on a row together with
 * its bound position. The list comes from the constructor or from setData and is held by
 * reference, not copied. onBindViewHolder fills the name and decides whether the header shows by
 * comparing it with the previous item in the list. firstHeader carries that comparison value
 * during a bind.
 */
package app.adapter5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.taltezo.bean.DoorNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists door numbers. A row's header is hidden when it equals the header of the row just above
 * it.
 */
public class DoorNumAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DoorNumBean> items = new ArrayList<DoorNumBean>();

    private OnDoorClickListener listener;
    private boolean isShow = false;
    private String firstHeader = null;
    private List<View> allViews = new ArrayList<>();

    /**
     * The raw List is stored unchecked, so its elements must be DoorNumBean; any other type fails
     * with ClassCastException when a row is bound.
     */
    public DoorNumAdapter(Context context, List items, OnDoorClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

    }

    public interface OnDoorClickListener {
        void onClickListener(DoorNumBean doorNum, Integer position);
    }


    /**
     * Replaces the list by reference; a null list yields zero rows.
     */
    public void setData(List<DoorNumBean> data) {
        this.items = data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates DoorNumViewHolder instances.
        final DoorNumViewHolder viewHolder = (DoorNumViewHolder) holder;
        DoorNumBean bean;
        if (items == null)
            return;
        bean = items.get(position);
        viewHolder.tv_name.setText(bean.getName());
        // Rows whose header is null or empty skip this whole block.
        if (bean.getHeader() != null && !bean.getHeader().isEmpty()) {
            // the header is hidden when it repeats the header of the row above
            firstHeader = position > 0 ? items.get(position - 1).getHeader() : null;
            // Example: headers A, A, B give row 0 shown because there is no row above, row 1
            // hidden because it matches row 0, and row 2 shown. A row whose predecessor has a null
            // header also shows its own header.
            if (firstHeader == null) {
                viewHolder.header.setText(bean.getHeader());
                viewHolder.header.setVisibility(View.VISIBLE);
                // The view_temp view always follows the header's visibility.
                viewHolder.view_temp.setVisibility(View.VISIBLE);

            } else {
                if (firstHeader.equals(bean.getHeader())) {
                    viewHolder.header.setText(bean.getHeader());
                    viewHolder.header.setVisibility(View.GONE);
                    viewHolder.view_temp.setVisibility(View.GONE);
                } else {
                    viewHolder.header.setText(bean.getHeader());
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.view_temp.setVisibility(View.VISIBLE);
                }
            }

            // firstHeader is taken from the row above on every bind, so visibility does not depend
            // on bind order. Rows with an empty or null header leave their header views
            // untouched.
            firstHeader = bean.getHeader();

        }
        // The final copy lets the click handler capture this row's bean.
        final DoorNumBean finalItemBean = bean;
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, not one read at click
                // time.
                listener.onClickListener(finalItemBean, position);
            }
        });

    }

    /**
     * Caches the row container, header, divider and name views for reuse across binds.
     */
    class DoorNumViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private TextView tv_name, header;
        private View view_temp;

        protected DoorNumViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(ResourceIds.view);
            header = itemView.findViewById(ResourceIds.header);
            view_temp = itemView.findViewById(ResourceIds.view_temp);
            tv_name = itemView.findViewById(ResourceIds.tv_name);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, so there is a single view type.
        View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_choose_address);
        return new DoorNumViewHolder(view);
    }

}
