/*
 * Measures the height of the adapter's first item view with unspecified measure specs; the adapter
 * needs at least one item.
 */
package com.talletor.widget;

import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

public abstract class GridMeasureUtil {

    public static int measureItemHeight(Adapter adapter, GridView gridView) {
        View item = adapter.getView(0, null, gridView);
        item.measure(0, 0);
        return item.getMeasuredHeight();
    }

}
