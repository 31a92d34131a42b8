/*
 * Inflates a layout using a parent for its layout params without attaching it, returning the new
 * view.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewUtils {

    public static View inflate(ViewGroup root, int layoutResId) {
        return LayoutInflater.from(root.getContext()).inflate(layoutResId, root, false);
    }
}
