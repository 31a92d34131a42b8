/*
 * Adds a top gap of spacing above RecyclerView items and leaves the other sides unchanged. With
 * skipFirst, only position 0 gets no gap.
 */
package hdl.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean skipFirst;
    public TopSpacingDecoration(int spacing , boolean skipFirst) {
        this.spacing = spacing;
        this.skipFirst = skipFirst;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (recyclerView.getChildLayoutPosition(view) == 0 && skipFirst) {
            outRect.top = 0;
            return;
        }
        // Without skipFirst, positions 0 to 3 get no top gap, and position 4 onward get spacing.
        if (!skipFirst && recyclerView.getChildLayoutPosition(view) < 4) {
            outRect.top = 0;
            return;
        }
        outRect.top = spacing;
    }
}
