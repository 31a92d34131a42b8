/*
 * Sizes a RecyclerView to fit all of its items by measuring every adapter item in turn. onMeasure
 * walks the items and calls measureChild for each one. measureChild gets that item's view from the
 * recycler, measures it, writes its size plus margins into the shared measuredSize array, and
 * gives the view back. onMeasure adds these sizes along the list's orientation and takes the other
 * dimension from the first item.
 */
package com.telbetia.common_view.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearManager extends LinearLayoutManager {
    /**
     * Scratch buffer shared by both methods: slot 0 holds width plus left and right margins, slot
     * 1 holds height plus top and bottom margins; each measureChild call overwrites it.
     */
    private int[] measuredSize = new int[2];
    /**
     * The child spec comes from the given spec less this manager's padding, combined with the
     * item's own layout width or height; any exception is printed and swallowed, so the array is
     * left as it was.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize) {
        try {
            View view = recycler.getViewForPosition(position);//得到view,注意recycler的缓存机制
            if (view != null) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), layoutParams.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), layoutParams.height);
                view.measure(childWidthSpec, childHeightSpec);//进行view的测量
                // 计算child的 widthSpec 和 heightSpec 然后整个viewtree的view进行测量
                measuredSize[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                measuredSize[1] = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;//得到了宽高
                recycler.recycleView(view);//回收了view
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // With no items both totals stay 0. When a spec's mode is EXACTLY, its given size replaces
        // the total for that dimension.
        int measureHeight = 0;
        int measureWidth = 0;
        /*核心代码循环测量子view*/
        for (int i = 0; i < getItemCount(); i++) {
            // UNSPECIFIED mode puts no parent limit on the item, so each item reports its natural
            // size.
            int w = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            measureChild(recycler, i, w, h, measuredSize);//测量完child
            //如果是水平
            if (getOrientation() == HORIZONTAL) {
                // Example for a horizontal list with item widths 100, 120 and 80 px: the total is
                // 300 px, and the height comes from item 0 alone.
                measureWidth = measureWidth + measuredSize[0];
                if (i == 0) {
                    measureHeight = measuredSize[1];//取第一个view的高度
                }
            } else {
                measureHeight = measureHeight + measuredSize[1];
                if (i == 0) {
                    measureWidth = measuredSize[0];//取第一个view的宽度
                }
            }
        }
        /*核心代码结束*/
        //保存测量结果
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : measureWidth,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : measureHeight);
        //前面是针对只针对水平或者竖直方向
    }

    /**
     * The single-argument LinearLayoutManager constructor with a null Context gives vertical
     * orientation; the constructor is protected, so instances come from subclasses or this
     * package.
     */
    protected ScrollLinearManager() {
        super(null);
    }
}
