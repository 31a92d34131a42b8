/*
 * Sets each RecyclerView item's left offset to spacing, except that skipFirstItem gives the item
 * at layout position 0 no left gap.
 */
package app.popup;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item左侧加间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean skipFirstItem;

    public SpacingItemDecoration(int spacing, boolean skipFirstItem) {
        this.spacing =spacing;
        this.skipFirstItem= skipFirstItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left edge is set here.
        if (parent.getChildLayoutPosition(view)==0&&skipFirstItem){
            outRect.left=0;
        }else {
            outRect.left = spacing;
        }
    }
}
