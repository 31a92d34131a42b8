/*
 * Shows HDLModelQueryBean entries as rows with a name, an optional image and a checkbox, and
 * passes row taps to an ItemClickListener. Check state lives in a static SparseArray keyed by
 * position, shared by every instance and rebuilt by setItems. The adapter only reads that array
 * when binding, so callers that change it through getCheckStates or setCheckStates must refresh
 * the list themselves. setEditable switches checkbox visibility and row clickability for all rows
 * at once.
 */
package hdl.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.vallavel.entity.HDLModelQueryBean;

import hdl.callback.ItemClickListener;

import java.util.List;

public class ItemSelectAdapter extends RecyclerView.Adapter<ItemSelectAdapter.CheckItemViewHolder> {
    private Context context;
    private List items;
    /**
     * Static, so all adapters of this class read and write the same map; a second adapter calling
     * setItems resets the first one's selections too.
     */
    private static SparseArray checkStates;
    private ItemClickListener listener;
    public ItemSelectAdapter(Context context, ItemClickListener listener1) {
        this.context = context;
        this.listener = listener1;
    }

    public static SparseArray getCheckStates() {
        return checkStates;
    }

    public static void setCheckStates(SparseArray checkStates) {
        ItemSelectAdapter.checkStates = checkStates;
    }

    public boolean editable;
    @Override
    public CheckItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params,
        // while RecyclerView still does the attaching.
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_hdl_modelset, parent, false);
        return new CheckItemViewHolder(view);
    }

    /**
     * A position missing from checkStates is shown as unchecked.
     */
    public void bindItem(CheckItemViewHolder holder, int position) {
        holder.text.setText(((HDLModelQueryBean) items.get(position)).getName());
        if (editable) {
            holder.itemCheck.setVisibility(View.VISIBLE);
            // Disabled rows do not fire their click listener on touch, so taps reach the listener
            // only while editable is true.
            holder.layout.setEnabled(true);
        }else {
            holder.itemCheck.setVisibility(View.GONE);
            holder.layout.setEnabled(false);
        }
        // When imgoff is null no load is started, and the ImageView keeps whatever it showed
        // before.
        if (items != null && ((HDLModelQueryBean) items.get(position)).getImgoff() != null) {
            Glide.with(context).load(((HDLModelQueryBean) items.get(position)).getImgoff()).into(holder.image);
        }
        holder.itemCheck.setChecked((Boolean) checkStates.get(position, false));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the holder and the position captured at bind time, so the listener
                // can toggle holder.itemCheck and record the change in checkStates.
                listener.itemOnClick(holder, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(CheckItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebinds every row so each visible holder picks up the new checkbox visibility and
        // enabled state.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Returns 0 while items is null, so no row is bound before setItems supplies a list.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public static class CheckItemViewHolder extends RecyclerView.ViewHolder {
        public CheckBox itemCheck;
        private ImageView image;
        private TextView text;
        private LinearLayout layout;

        public CheckItemViewHolder(View view) {
            super(view);
            itemCheck = view.findViewById(ResourceIds.item_check);
            image = view.findViewById(ResourceIds.item_img);
            text = view.findViewById(ResourceIds.item_text);
            layout = view.findViewById(ResourceIds.item_layout);
        }
    }

    public void setItems(List items) {
        this.items = items;
        // A new map is built on each call, so replacing the items discards every earlier
        // selection; entries 0 to size-1 are then filled.
        checkStates = new SparseArray();
        for (int i = 0; i < items.size(); i++) {
            checkStates.put(i, false);//初始化 设置所有的条目都不为选中状态
        }
        notifyDataSetChanged();
    }
}
