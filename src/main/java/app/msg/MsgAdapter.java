/*
 * Shows a list of AppMsgVO items in a RecyclerView, one inflated row per item, filling each row's
 * name and content text from the item's module type. The caller supplies the list and a click
 * callback. setData swaps the list and redraws every row, and a tap on a row hands that row's item
 * and position back to the callback.
 */
package app.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrabex.bean.AppMsgVO;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to AppMsgVO when bound; it may be null, which counts as
     * zero items.
     */
    private List items;

    private Context context;

    /**
     * Called on every row tap, so it must be non-null before any row is clicked.
     */
    private ItemClickListener listener;

    public MsgAdapter(Context context, List data,ItemClickListener listener) {

        this.context = context;
        this.items = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root layout params from the XML, so full-width,
        // wrap-content params are set by hand on the next line.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.fragment_msg_item, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderclient, int position) {
        ViewHolder holder = (ViewHolder) holderclient;
        final AppMsgVO msg = (AppMsgVO) items.get(position);
        // When moduleType is null, both text views are cleared for this item.
        if (msg.getModuleType()!=null){
            holder.nameText.setText(msg.getModuleType());
            // For moduleType "X" the name reads "X" and the content reads "X记录".
            holder.contentText.setText(msg.getModuleType()+"记录");
        } else {
            holder.nameText.setText("");
            holder.contentText.setText("");
        }
        // A new listener is set on each bind and captures this item and position; setData calls
        // notifyDataSetChanged, which rebinds the rows so the captured values follow the new list.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(msg,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setData(List data) {
        items = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;

        ImageView topIcon;

        ImageView image;

        TextView nameText;

        TextView dateText;

        TextView contentText;

        public ViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(ResourceIds.msg_layout);
            image = (ImageView) v.findViewById(ResourceIds.im_main);
            topIcon = (ImageView) v.findViewById(ResourceIds.iv_top);
            nameText = (TextView) v.findViewById(ResourceIds.tv_item_name);
            dateText = (TextView) v.findViewById(ResourceIds.tv_date_time);
            contentText = (TextView) v.findViewById(ResourceIds.tv_context);
        }
    }

    public interface ItemClickListener {
        void onItemClick(AppMsgVO vo,Integer position);
    }

}
