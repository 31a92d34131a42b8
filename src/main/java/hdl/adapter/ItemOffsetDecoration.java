/*
 * Sets per-item offsets for a RecyclerView. Every item gets a left gap of spacing. The top gap is
 * also spacing, except where it is suppressed: with skipFirst only position 0 gets none, and
 * without it every position below threshold gets none.
 */
package hdl.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean skipFirst;
    private int threshold;
    public ItemOffsetDecoration(int spacing ,boolean skipFirst, int threshold) {
        this.spacing = spacing;
        this.threshold = threshold;
        this.skipFirst = skipFirst;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        outRect.left = spacing;
        if (recyclerView.getChildLayoutPosition(view) == 0 && skipFirst) {
            outRect.top = 0;
            return;
        }
        if (!skipFirst && recyclerView.getChildLayoutPosition(view) < threshold) {
            outRect.top = 0;
            return;
        }
        outRect.top = spacing;
    }
}
