/*
 * Shows picked image URIs in a grid followed by one trailing cell that acts as an add button.
 * setImages copies up to ten URIs into the adapter's own list. A tap on a picture opens it in a
 * CameraPreviewDialog, and a tap on the trailing cell calls addImg. A long press asks for
 * confirmation, then removes the picture from the internal list and reports its index through
 * delImg. The caller learns of deletions only through that callback.
 */
package app.adapter2;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.listener.NoDoubleClickListener;
import app.dialog.ConfirmDialog;
import app.callback.ResultCallback;
import app.picker2.CameraPreviewDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {
    private List<Uri> images = new ArrayList<>();

    private Context context;

    public interface ImageActionListener{
        void addImg();
        void delImg(int pos);
    }

    private ImageActionListener listener;
    public ImageGridAdapter(Context context, ImageActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies into the internal list instead of keeping the caller's list, and skips entries past
     * the tenth. For example, 12 URIs give 10 pictures plus the add cell, 11 rows in all. Passing
     * null empties the grid.
     */
    public void setImages(List<Uri> paths) {
        images.clear();
        if(paths != null) {
            for (Uri path:paths) {
                if (images.size()<10){
                    images.add(path);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one extra cell for the add-image button
        return (images == null || images.size() < 1) ? 1 : images.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ImageHolder imageHolder = (ImageHolder) holder;

        // With no pictures the single cell shows the placeholder, loaded with both Glide caches
        // bypassed.
        if (images == null || images.size() < 1) {
            Glide.with(context)
                    .load(MipmapIds.jy_wuye_futu)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .override(200,200)
                    .into(imageHolder.imageView);
        } else if (position == images.size()) {
            // This branch is the trailing add cell, whose position equals the picture count. With
            // 3 pictures, positions 0 to 2 show them and position 3 shows the add icon.
            Glide.with(context)
                    .load(MipmapIds.jy_wuye_futu)
                    .override(200,200)
                    .into(imageHolder.imageView);
        } else {
            // Pictures bypass memory and disk caches and are scaled to 200x200. A failed load
            // shows the fzjy mipmap instead.
            Glide.with(context)
                    .load(images.get(position))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .override(200, 200)
                    .error(MipmapIds.fzjy)
                    .into(imageHolder.imageView);
        }

        // Tap handling mirrors the binding branches. The lone placeholder and the trailing cell
        // call addImg, and any other cell opens a preview of its picture.
        imageHolder.imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if(images!=null&&images.size()>=1){
                    if(position!=images.size()) {
                        CameraPreviewDialog dialog = new CameraPreviewDialog(context);
                        dialog.loadImage(images.get(position));
                    } else
                        listener.addImg();
                } else
                    listener.addImg();
            }
        });

        imageHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only picture cells react. On the add cell the method returns false, so the long
                // press is not consumed.
                if(images!=null&&images.size()>=1&&position!=images.size()) {
                    new ConfirmDialog(context, MipmapIds.emptydialog_bg, "确定删除图片？", Gravity.CENTER, new ResultCallback() {
                        @Override
                        public void onCall(int code, Object value) {
                            // Code 0 from the dialog is taken as confirmation. The position
                            // captured at bind time is removed locally and the grid redrawn before
                            // the listener is told which index went.
                            if (code == 0) {
                                images.remove(position);
                                notifyDataSetChanged();
                                listener.delImg(position);
                            }
                        }
                    }).show();
                    return true;
                }
                return false;
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context and not attached, as RecyclerView requires.
        ImageHolder imageHolder = new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_grid_repair, parent, false));
        return imageHolder;
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.item_image);
        }
    }
}
