package app.holder;

import android.widget.ImageView;

/** Row holder of ImageAdapter2: the row's image view. */
public class ImageHolder {
    public ImageView imageView;
}
