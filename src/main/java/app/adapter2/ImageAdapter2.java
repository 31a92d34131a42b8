/*
 * Shows a list of bitmaps as image rows and reuses recycled row views through an ImageHolder kept
 * in each view's tag. setBitmaps swaps in the caller's list and refreshes; until then the adapter
 * shows an empty list.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.holder.ImageHolder;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter2 extends BaseAdapter {

    private Context context;

    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public ImageAdapter2(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the current list is kept; a given list is held by reference,
     * not copied.
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        if (bitmaps != null) {
            this.bitmaps = bitmaps;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ImageHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    LayoutRes.iv_tv_vertical, null);
            holder = new ImageHolder();
            // Only the holder's image view is filled here.
            holder.imageView = (ImageView) view.findViewById(ResourceIds.iv);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        // Null entries are allowed; the image view is then cleared.
        if (bitmaps.get(position) != null) {
            holder.imageView.setImageBitmap(bitmaps.get(position));
        } else {
            holder.imageView.setImageDrawable(null);
        }

        return view;
    }
}
