/*
 * A LinearLayoutManager whose onMeasure walks every adapter item and measures it through the
 * Recycler, adding the sizes along the orientation axis. measureChild borrows the view for a
 * position, measures it, writes its margin-inclusive width and height into a shared two-element
 * array and hands the view back to the recycler. The size finally reported comes from the parent's
 * MeasureSpec, and onLayoutChildren just delegates to the base class.
 */
package com.telbetia.common_view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SyLinearLayoutManager  extends LinearLayoutManager {
    /**
     * Reused buffer filled by measureChild: index 0 holds the width and index 1 the height, both
     * with margins added, overwritten for each item.
     */
    private int[] childSizes = new int[2];

    protected SyLinearLayoutManager(){
        // Passes null as the context to the base constructor.
        super(null);
    }

    /**
     * 测量 RecyclerView 子项大小
     * @param recycler
     * @param position
     * @param widthSpec
     * @param heightSpec
     * @param size 返回的大小
     */
    private void measureChild(RecyclerView.Recycler recycler, int position,int widthSpec,
                              int heightSpec, int[] size) {
        View child = recycler.getViewForPosition(position);

        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Height spec comes from the given spec minus vertical padding and the child's own
            // LayoutParams height; the width spec is passed through unchanged.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

            child.measure(widthSpec, childHeightSpec);
            // Example: measured width 100 with left and right margins of 8 stores 116.
            size[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            size[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // 回收子View
            recycler.recycleView(child);
        }
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    /**
     * 逐个测量子项，最终尺寸仍取自父布局给出的 MeasureSpec
     *
     * @param recycler
     * @param state
     * @param widthSpec
     * @param heightSpec
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        System.out.println("state:"+ state.toString());
        for (int i = 0; i < getItemCount(); i++) {
            try {
                final int EXCEPT_MODE = View.MeasureSpec.UNSPECIFIED;
                int exceptHeightSpec  = View.MeasureSpec.makeMeasureSpec(i, EXCEPT_MODE);
                measureChild(recycler, i, widthSpec, exceptHeightSpec, childSizes);

                // Horizontal lists add up widths and take the height of the first item; vertical
                // lists do the reverse, so items 40, 50 and 60 tall give a height of 150.
                if (getOrientation() == RecyclerView.HORIZONTAL) {
                    width = width + childSizes[0];
                    if (i == 0) {
                        height = childSizes[1];
                    }
                } else {
                    height = height + childSizes[1];
                    if (i == 0) {
                        width = childSizes[0];
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
