/*
 * Shows scenes as RecyclerView rows and highlights at most one of them, tracked by position. On
 * bind, a row is painted highlighted when its position equals selectedPosition, and the holder
 * showing that position is remembered. A tap repaints the previously remembered holder as normal,
 * highlights the tapped one, records its position and notifies SceneClickListener with the scene
 * and position. setData resets the selection to none.
 */
package app.adapter4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.DCSceneBean;

import java.util.List;

import app.holder.BaseHolder;
import app.res.ColorResources;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.picker.ViewUtils;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {

    private Context context;
    /**
     * An untyped list. Each element is cast to DCSceneBean in onBindViewHolder, so any other
     * element type throws ClassCastException there.
     */
    private List items;
    private SceneClickListener listener;
    /**
     * At most one holder is highlighted at a time. It is tracked by position, and the holder
     * currently showing that position is kept alongside.
     */
    private SceneViewHolder selectedHolder; // 当前选中的ViewHolder
    /**
     * NO_POSITION (-1) means no scene is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public SceneAdapter(Context context, List data, SceneClickListener listener) {
        this.context = context;
        this.items = data;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SceneViewHolder holder, final int position) {
        final DCSceneBean scene = (DCSceneBean) items.get(position);
        if (scene.getName() != null) {
            holder.nameText.setSelected(true);
            holder.nameText.setText(scene.getName());
        }
        // The highlight is reapplied from selectedPosition on every bind, so it follows the
        // position as holders are recycled. A holder rebound to another position is no longer
        // remembered as the selected one.
        if (position == selectedPosition) {
            holder.itemImg.setImageResource(MipmapIds.fgfdgd);
            holder.nameText.setTextColor(context.getResources().getColor(ColorResources.white));
            selectedHolder = holder;
        } else {
            holder.itemImg.setImageResource(MipmapIds.fgdhgf);
            holder.nameText.setTextColor(context.getResources().getColor(ColorResources.b_333333));
            if (selectedHolder == holder) {
                selectedHolder = null;
            }
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection changes only when a listener exists. With a null listener, taps change
                // nothing.
                if (listener != null) {
                    // 如果之前有选中的项，则取消选中状态
                    if (selectedHolder != null && selectedHolder != holder) {
                        selectedHolder.itemImg.setImageResource(MipmapIds.fgdhgf);
                        selectedHolder.nameText.setTextColor(context.getResources().getColor(ColorResources.b_333333));
                    }
                    // 更新当前选中的ViewHolder
                    holder.itemImg.setImageResource(MipmapIds.fgfdgd);
                    holder.nameText.setTextColor(context.getResources().getColor(ColorResources.white));
                    selectedHolder = holder;
                    // The position recorded is the one captured when this row was last bound.
                    selectedPosition = position;
                    listener.onClickListener(scene, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, LayoutRes.holder_screen);
        return new SceneViewHolder(view);
    }


    public class SceneViewHolder extends BaseHolder {

        public ImageView itemImg;
        private TextView nameText;
        public LinearLayout itemLayout;


        protected SceneViewHolder(View itemView) {
            super(itemView);
            itemImg = itemView.findViewById(ResourceIds.item_img);
            nameText = itemView.findViewById(ResourceIds.item_name);
            itemLayout = itemView.findViewById(ResourceIds.item_layout);

        }
    }


    public interface SceneClickListener {
        void onClickListener(DCSceneBean bean, Integer type);
    }

    /**
     * Stores the new list, clears the remembered holder and position, and redraws every row, so no
     * scene starts highlighted.
     */
    public void setData(List mList) {
        this.items = mList;
        this.selectedHolder = null;//清除当前选中的ViewHolder
        this.selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();

    }
}
