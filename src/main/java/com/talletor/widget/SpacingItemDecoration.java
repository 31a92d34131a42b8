/*
 * Gives every RecyclerView item a 2-pixel bottom offset and no offset on the other sides, spacing
 * rows apart.
 */
package com.talletor.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
   
        outRect.set(0,0,0,2);
    }
}
