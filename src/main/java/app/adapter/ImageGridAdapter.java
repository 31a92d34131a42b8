/*
 * Shows up to ten image paths as a grid in which the slot after the last image is an add button,
 * so the item count is the number of images plus one. setImages copies and trims the list, then
 * redraws. onBindViewHolder loads each path with Glide or shows the layout's own add drawable. It
 * then wires a tap to preview the image or ask the listener to add one, and a long press to
 * confirm and delete it. Deletion edits the adapter's list first and then reports the removed
 * index to ImageActionListener.delImg.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.NoDoubleClickListener;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.picker2.CameraPreviewDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格适配器
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the displayed paths and is never reassigned, so setImages and deletion both edit this
     * same list.
     */
    private List<String>  images=new ArrayList<>();
    private ImageActionListener listener;

    public ImageGridAdapter(Context context, ImageActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setImages(List<String> images) {
        this.images.clear();
        if (images!=null){
            for (String image:images){
                // Keeps only the first ten entries; for example, a list of 12 paths leaves indexes
                // 0 to 9 and drops the last two.
                if (this.images.size()<10){
                    this.images.add(image);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // images is never null here, so both branches give size plus one: 0 images give 1 item
        // (only the add slot), and 3 images give 4.
        return (images!=null && images.size()>=1) ? images.size()+1 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder itemView = (ImageViewHolder) holder;

        // 最后一个位置是添加按钮，没有对应的图片
        if (images!=null && images.size()>=1 && position < images.size()){
            // Both Glide caches are skipped and the bitmap is scaled to 200 by 200, so each bind
            // decodes the file again at thumbnail size.
            Glide.with(context)
                    .load(images.get(position))
                    .skipMemoryCache(true)
                    .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .override(200, 200)
                    .into( itemView.imageView);
        } else {
            // Clearing cancels any load still pending from an earlier bind of this recycled
            // holder, so that load cannot paint a photo over the add icon set next.
            Glide.with(context).clear(itemView.imageView);
            itemView.imageView.setImageDrawable(itemView.addDrawable);
        }

        itemView.imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (images !=null && images.size()>=1) {
                    // An index equal to images.size() is the add slot; any lower index opens the
                    // preview for that path.
                    if (position != images.size()) {
                        CameraPreviewDialog dialog = new CameraPreviewDialog(context);
                        dialog.showFromPath(images.get(position));
                    } else {
                        listener.addImg();
                    }
                }else {
                    listener.addImg();
                }
            }
        });

        itemView.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 非添加按钮位置时弹出删除确认
                if (images!=null && images.size()>=1) {
                    if (position != images.size()) {
                        new ConfirmDialog(context, MipmapIds.emptydialog_bg,
                                "确定删除图片？", Gravity.CENTER,new ResultCallback() {
                            @Override
                            public void onCall(int what, Object data) {
                                // Only result code 0 from the dialog deletes; any other code
                                // leaves the list as it was.
                                if (what==0){
                                    images.remove(position);
                                    notifyDataSetChanged();
                                    // The listener is told after the local removal, with the index
                                    // the path had, so a caller keeping a parallel list can remove
                                    // the same entry.
                                    listener.delImg(position);
                                }
                            }
                        }).show();
                        // Returning true consumes the long press only when the dialog is shown; on
                        // the add slot, false lets the event continue to other handlers.
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_grid_repair, parent, false);
        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private Drawable addDrawable;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.item_image);
            // The drawable the layout gives the image view is kept as the add icon, because
            // binding a photo later replaces the view's drawable.
            addDrawable = imageView.getDrawable();
        }
    }

    /**
     * Implemented by the host: addImg runs on a tap of the add slot, and delImg runs after a
     * confirmed deletion.
     */
    public interface ImageActionListener {
        void addImg();
        void delImg(int position);
    }
}
