/*
 * Shows scene entries followed by two action tiles, add and delete, and reports taps on the tiles
 * to a ModelSelectListener. setModels appends two blank HDLModelQueryBean placeholders to the end
 * of the given list. bindItem then picks each row's look by its distance from the list end, not by
 * its content. Regular rows show a shortened name and an image loaded with Glide, while the two
 * tile rows hide both and show only an icon.
 */
package hdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.vallavel.entity.HDLModelQueryBean;

import hdl.callback.ModelSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ModelSetAdapter extends RecyclerView.Adapter<ModelSetAdapter.ModelViewHolder> {
    private Context context;
    private ModelSelectListener listener;
    private List models;
    public ModelSetAdapter(Context context, ModelSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the layout params declared on the row's root element are not applied,
        // and RecyclerView supplies default ones instead.
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_hdl_model_set, null);
        return new ModelViewHolder(view);
    }

    public void bindItem(ModelViewHolder holder, int position) {
        if (models != null && models.size() > 0){
            //最后一项为删除按钮，倒数第二项为添加按钮
            if (position == models.size() - 1) {
                holder.modelView.setImageResource(MipmapIds.hdl_delete_model);
                holder.nameView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.modelView.setVisibility(View.VISIBLE);
            }else  if(position == models.size() - 2) {
                holder.modelView.setImageResource(MipmapIds.hdl_add_model);
                holder.nameView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.modelView.setVisibility(View.VISIBLE);
            }else {
                holder.modelView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                // Names over five characters are cut to their first four plus "...": "Bedroom" (7)
                // becomes "Bedr...", while a five-character name is shown whole.
                if (((HDLModelQueryBean) models.get(position)).getName() != null&& ((HDLModelQueryBean) models.get(position)).getName().length() > 5) {
                    holder.nameView.setText(((HDLModelQueryBean) models.get(position)).getName().substring(0,4) + "...");
                }else {
                    holder.nameView.setText(((HDLModelQueryBean) models.get(position)).getName());
                }
                Glide.with(context).load(((HDLModelQueryBean) models.get(position)).getImgoff()).into(holder.imageView);
            }
            // Set on every row, but modelView is hidden on regular rows, so only the two tiles can
            // fire it. The last position sends 1 and any other sends 2; for example, with three
            // scenes (size 5), position 4 sends 1 and position 3 sends 2.
            holder.modelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == models.size() - 1) {
                        listener.OnClickSetModle(1); //删除场景

                    }else{
                        listener.OnClickSetModle(2); //添加场景
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(ModelViewHolder holder, int position) {
       bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // After setModels the list always holds at least the two placeholders, so this returns 0
        // only before setModels is first called.
        if(models != null && models.size() > 0) {
            return models.size();
        }
        return 0;
    }

    static class ModelViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private ImageView modelView;

        public ModelViewHolder(View view) {
            super(view);
            imageView = view.findViewById(ResourceIds.item_img);
            nameView = view.findViewById(ResourceIds.item_name);
            modelView = view.findViewById(ResourceIds.item_model);
        }
    }

    /**
     * Appends to the caller's own list, not a copy; null or empty input is replaced by a new list,
     * giving exactly the two tile rows.
     */
    public void setModels(List models) {
        if(models == null || models.size() <= 0) {
            models = new ArrayList();
        }
        models.add(new HDLModelQueryBean());
        models.add(new HDLModelQueryBean());
        this.models = models;
        notifyDataSetChanged();

    }

}
