/*
 * Shows one image per drawable resource ID in the given array, one row per entry, and reuses row
 * views through an ImageViewHolder kept in each view's tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.res.LayoutRes;
import app.res.ResourceIds;

/**图片适配器*/
public class ImageAdapter extends BaseAdapter {
	Context context;
	private int[] images;	
	
	public ImageAdapter(Context context, int[] images) {
		this.context=context;
		this.images=images;
	}
	
	@Override
    public int getCount() {
        //数组长度
		return images.length;
    }
	
	@Override
    public Object getItem(int position) {
		return null;
    }
	
	@Override
    public long getItemId(int position) {
		return 0;
    }
		
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageViewHolder holder;
		// A new view is inflated and its ImageView looked up only when there is nothing to reuse;
		// a recycled view gets its holder back from the tag.
		if (view == null) {
			holder=new ImageViewHolder();
			view = LayoutInflater.from(context).inflate(LayoutRes.onlyimg, null);
			holder.imageView=(ImageView) view.findViewById(ResourceIds.imageview);
			view.setTag(holder);
		}else{
			holder=(ImageViewHolder) view.getTag();
		}
		holder.imageView.setImageResource(images[position]);
		
		return view;
	}
	
	private class ImageViewHolder {
		ImageView imageView;
	}
}
