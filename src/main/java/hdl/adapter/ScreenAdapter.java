/*
 * Shows a list of screen entries as rows of name and image, and reports a tapped entry's command
 * to a listener. Which row looks selected comes from a static list on HDLActivity, indexed by the
 * current zone, that this adapter reads when binding and writes on click; each click then rebinds
 * every row so the old and new selection swap images.
 */
package hdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.vallavel.entity.HDLScreensBean;
import com.vallavel.ui.HDLActivity;

import hdl.callback.ItemListListener;

import java.util.List;

public class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ScreenViewHolder> {
    private ItemListListener listener;
    private Context context;
    private List<HDLScreensBean> screens;

    public ScreenAdapter(Context context, List<HDLScreensBean> screens, ItemListListener listener) {
        this.context = context;
        this.screens = screens;
        this.listener = listener;
    }

    @Override
    public ScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's own layout parameters from the XML are
        // not applied.
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_hdl_model, null);
        ScreenViewHolder holder = new ScreenViewHolder(view);
        return holder;
    }

    /**
     * Swaps the list reference and redraws all rows; passing null makes the list show no rows.
     */
    public void setScreens(List<HDLScreensBean> screens) {
        this.screens = screens;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ScreenViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ScreenViewHolder holder, final int position) {
        holder.getItemName().setText(screens.get(position).getName());
        // A row counts as selected when the stored value for the current zone equals its position;
        // for example a stored 2 gives row 2 the getImg image and every other row getImgoff.
        if (((Integer) HDLActivity.zoneSelections.get(HDLActivity.currentZoneIndex)).intValue() == position) {
            Glide.with(context).load(screens.get(position).getImg()).into(holder.itemImg);
        } else {
            Glide.with(context).load(screens.get(position).getImgoff()).into(holder.itemImg);
        }
        // The listener captures position from this bind; the full refresh after each click rebinds
        // all rows, so captured positions are renewed.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is sent first, then the selection recorded, then every row rebound
                // so the images reflect the new choice.
                listener.onClickItem(screens.get(position).getCmd());
                HDLActivity.zoneSelections.set(HDLActivity.currentZoneIndex, position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (screens != null && screens.size() > 0) {
            return screens.size();
        } else {
            return 0;
        }
    }

    static class ScreenViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName;
        private LinearLayout itemLayout;
        public ImageView itemImg;

        public ScreenViewHolder(View itemView) {
            super(itemView);
            //实例化组件
            itemImg = (ImageView) itemView.findViewById(ResourceIds.item_img);
            itemName = (TextView) itemView.findViewById(ResourceIds.item_name);
            itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.item_layout);
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }

        public TextView getItemName() {
            return itemName;
        }
    }
}
