/*
 * Holds the name label, image and seek bar of a light row, found once by id in the constructor so
 * binding code can reach them directly; no listeners or values are set here.
 */
package hdl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

/**
 * 灯控制器
 */
class LightViewHolder extends RecyclerView.ViewHolder {
    protected ImageView imageView;
    protected TextView nameView;
    protected SeekBar seekBar;

    public LightViewHolder(View view) {
        super(view);
        nameView = view.findViewById(ResourceIds.light_name);
        imageView = view.findViewById(ResourceIds.light_img);
        seekBar = view.findViewById(ResourceIds.light_bar);
    }
}
