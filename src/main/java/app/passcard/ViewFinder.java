package app.passcard;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up child views and caches each one in a SparseArray kept as the parent view's tag.
 */
public abstract class ViewFinder {

    /**
     * Looks up a child view by id, caching the result in a SparseArray stored as the parent's tag.
     */
    public static View findCachedView(View parent, int viewId) {
        // The parent's tag must be unset or already this cache; any other tag object makes the
        // cast fail.
        SparseArray<View> cache = (SparseArray<View>) parent.getTag();

        if (cache == null) {
            cache = new SparseArray<View>();
            parent.setTag(cache);
        }

        View childView = cache.get(viewId);

        if (childView == null) {
            childView = parent.findViewById(viewId);
            cache.put(viewId, childView);
        }

        return childView;
    }
}
