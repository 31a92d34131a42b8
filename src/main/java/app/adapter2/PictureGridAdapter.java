/*
 * Shows a post's pictures as full-width, 100 dp tall cells, each loaded with Glide from its
 * address; setUrls replaces the array and redraws.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * The pictures of a post in a grid, one cell per address.
 */
public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.PictureHolder> {

    private final Context context;
    /**
     * Never null: it starts empty and setUrls swaps a null for an empty array, so getItemCount can
     * read length directly.
     */
    private String[] urls = new String[0];

    public PictureGridAdapter(Context context) {
        this.context = context;
    }

    public void setUrls(String[] urls) {
        this.urls = urls == null ? new String[0] : urls;
        notifyDataSetChanged();
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        // Width matches the grid column and height is fixed at 100 dp, for example 300 px at
        // density 3.0; CENTER_CROP fills that box.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PictureHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        // The holder's view is the ImageView, so it serves directly as the Glide target.
        Glide.with(context).load(urls[position]).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return urls.length;
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        PictureHolder(View itemView) {
            super(itemView);
        }
    }
}
