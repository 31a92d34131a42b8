/*
 * Shows images given as a URL array. getItemCount is the array length, or zero when the array is
 * null or empty. Each bind loads the URL at that position through Glide with full disk caching and
 * makes a tap open CameraPreviewDialog on it, while a null entry gets only the placeholder and no
 * tap action. setUrls swaps in the array by reference.
 */
package app.adapter2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.picker2.CameraPreviewDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * 社区单图adapter
 *
 */
public class CommunityImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private String[] urls;
    private Context  context;

    public void setUrls(String[] urls) {
        if (null!=this.urls&&this.urls.length>1){
            this.urls = new String[urls.length];
        }
        this.urls = urls;
    }



    public  CommunityImageAdapter(Context context){
        this.context=context;
    }


    private class ImageViewHolder extends  RecyclerView.ViewHolder{
        private ImageView imageView;
        public ImageViewHolder(View view){
            super(view);
            imageView= (ImageView) view.findViewById(ResourceIds.iv_image_item);


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_recycler_community_dynamic_image,parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder viewHolder= (ImageViewHolder) holder;
        if (null != urls[position]) {
            Glide.with(context).load(urls[position])
                    .placeholder(MipmapIds.jy_dongtai_dt_sy_1).diskCacheStrategy(DiskCacheStrategy.ALL)
                    
                    .into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        new CameraPreviewDialog(context).loadImage(Uri.parse(urls[position]));
                }
            });
        } else {
            // Loading a null model still replaces any earlier request on this recycled ImageView,
            // so a previous row's picture does not linger behind the placeholder.
            Glide.with(context).load((String) null)
                    .placeholder(MipmapIds.jy_dongtai_dt_sy_1)
                    .into(viewHolder.imageView);
            // Clears a listener the recycled holder may carry from a non-null entry, so tapping a
            // blank image opens nothing.
            viewHolder.imageView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return null!=urls&&urls.length>0?urls.length:0;
    }
}
