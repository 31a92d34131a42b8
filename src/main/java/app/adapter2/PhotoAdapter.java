/*
 * Shows a fixed array of image addresses as 80 dp square, center-cropped thumbnails loaded by
 * Glide. Each bind sets a click listener that passes the cell's address to the registered
 * listener. The field is read at tap time, so a listener set after binding still receives taps.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * A row of photo thumbnails, one per address; tapping one hands its address to the listener.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private final Context context;
    /**
     * Fixed at construction with no setter; a null array means no cells.
     */
    private final String[] urls;
    private OnPictureClickListener listener;

    public PhotoAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Converts 80 dp to pixels; at density 3.0 that is 240 px per side.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        final String url = urls[position];
        // The holder's itemView is the ImageView itself, so it is cast and used as the Glide
        // target.
        Glide.with(context).load(url).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onPictureClick(url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.length;
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnPictureClickListener {
        void onPictureClick(String url);
    }
}
