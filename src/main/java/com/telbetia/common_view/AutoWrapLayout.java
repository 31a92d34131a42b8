/*
 * Arranges adapter-supplied child views left to right and wraps them onto a new row when the next
 * one would not fit the padded width. refresh() takes the item count from the adapter and reuses
 * existing views by position, attached ones first and then recycled ones. It creates views only
 * beyond those and binds each view to its index. Views left over are detached into recycledViews
 * for later reuse. onMeasure gives every child the fixed itemHeight and sizes the layout from the
 * row count, and onLayout repeats the same row walk to place the children. The adapter gets its
 * owner reference only inside refresh, so setAdapter must run before the adapter's
 * notifyDataChanged.
 */
package com.telbetia.common_view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapLayout extends FrameLayout {
    protected final String tag = "sam_lin";
    protected List recycledViews = new ArrayList<>(); //已回收的View
    protected List attachedViews = new ArrayList<>(); //已添加的View
    protected AutoWrapAdapter adapter; // 数据适配器
    protected boolean clearOnRefresh = false; // 是否需要在Adapter刷新时，清除当前全部View
    private int marginTop; // 间距
    private int marginBottom; // 间距
    private int marginLeft; // 间距
    private int marginRight; // 间距
    private int itemHeight; // 条目高度
    /**
     * Built once in initDefaults, so every child added by attachView gets this same instance.
     */
    private ViewGroup.LayoutParams childLayoutParams; // 条目布局LayoutParams配置

    /**
     * refresh calls this for each index below the adapter count; a view that is already attached
     * is left alone, so repeated refreshes never add it twice, and a newly attached view goes to
     * the end of the child order.
     */
    protected void attachView(View view) { // 如果不存在，则将Adapter取出的View加入到Layout中，并移出回收列表
        if (!this.attachedViews.contains(view)) {
            this.attachedViews.add(view);
            this.recycledViews.remove(view);
            addView(view, this.childLayoutParams);
        }
    }

    /**
     * Every constructor calls this, and subclasses override it and call super; itemHeight is the
     * exact pixel height that onMeasure gives each child, and the four margins feed both onMeasure
     * and onLayout.
     */
    protected void initDefaults() {
        this.itemHeight = 30;
        this.marginTop = 5;
        this.marginBottom = 5;
        this.marginLeft = 5;
        this.marginRight = 5;
        this.childLayoutParams 
	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void refresh() { // 根据最新Adapter，刷新View
        // With no adapter, all children are removed and nothing is bound.
        if (this.adapter == null) {
            removeAllViews();
            return;
        }
        // This is the only place the adapter's owner is set, and notifyDataChanged relies on it.
        this.adapter.bindLayout(this); // 绑定Layout
        if (this.clearOnRefresh) { // 清除已有的View
            removeAllViews();
            this.attachedViews.clear();
            this.recycledViews.clear();
        }
        int i;
        int newCount;
        int oldCount;
        int maxCount;
        // The candidates for reuse, attached views first and then recycled ones, so data index i
        // reuses entry i. Example: with 3 attached and 2 recycled views, a count of 4 reuses
        // entries 0 to 3 and detaches entry 4, while a count of 7 reuses all 5 and creates 2 with
        // getView.
        List allViews = new ArrayList();
        allViews.addAll(this.attachedViews);
        allViews.addAll(this.recycledViews);
        newCount = this.adapter.getItemCount();
        oldCount = allViews.size();
        if (newCount > oldCount) {
            maxCount = newCount;
        } else {
            maxCount = oldCount;
        }
        for (i = 0; i < maxCount; i++) {
            if (i < newCount) { // 全部条目重新添加到Layout中
                View view;
                if (i < oldCount) {
                    view = (View) allViews.get(i);
                } else {
                    view = this.adapter.getView(getContext());
                }
                attachView(view);
                this.adapter.bindView(this, view, i);
            } else {
                // Surplus views leave the layout but stay in recycledViews, so a later refresh
                // with a larger count takes them back instead of creating new ones.
                detachView((View) allViews.get(i));
            }
        }
        requestLayout();
    }

    /**
     * Only attached views are moved, so a call on a recycled or unknown view does nothing.
     */
    protected void detachView(View view) {
        if (this.attachedViews.contains(view)) {
            this.attachedViews.remove(view);
            this.recycledViews.add(view);
            removeView(view);
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Walks the visible children in child order with a running right edge x and row bottom y, both
     * including margins, and converts them to child bounds. A child that would push x to the
     * available width or beyond starts a new row.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 总子view个数
        int childCount = getChildCount();
        // 可用宽度
        int width = ((right - left) - getPaddingLeft()) - getPaddingRight();
        int x = 0;
        int y = 0;
        int marginX = this.marginLeft + this.marginRight;
        int marginY = this.marginLeft + this.marginRight;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth(); // 获取子视图宽度
                int childHeight = child.getMeasuredHeight(); // 获取子视图高度
                // After this line, x is the right edge of the current row including this child and
                // its horizontal margins.
                x += child.getMeasuredWidth() + marginX; // x方向递增
                if (x >= width) {
                    // 如果右边距超过了
                    // 第一个item的左边距
                    x = child.getMeasuredWidth() + marginX;
                    // 另起一行
                    y +=  childHeight+marginY;
                } else if (y == 0) { // 第一行顶上
                    // The first row gets its y from its first visible child, so y always marks the
                    // bottom of the current row plus its vertical margins.
                    y += childHeight + marginY;
                }
                // 子视图左边
                int left1 = getPaddingLeft() + x  - childWidth - this.marginRight;
                // 顶高
                int top1 =  getPaddingTop() + y - childHeight - this.marginBottom;
                // Example with a width of 300, no padding, 5px margins (marginX 10) and 100x30
                // children: the first child lands at 5,5 to 105,35 and the second at 115,5; the
                // third makes x 330, wraps, and lands at 5,45.
                int it = getPaddingLeft() + x  - this.marginRight;
                int bttom1 = getPaddingTop() + y - this.marginBottom;
                child.layout(left1, top1, it, bttom1);
                // 按照计算的坐标放置Child
            }
        }
    }

    /**
     * Measures every visible child at the fixed item height, counts how many rows they need, and
     * returns the given or default width with a height derived from that row count unless an exact
     * height was given.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // 获取自身的宽度和测量模式(layout给的控件宽)
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 获取自身的高度和测量模式(layout给的控件高)
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // wrap_content或未指定时，使用默认宽度300
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            selfWidth = 300;
        }
        // 总子view个数
        int childCount = getChildCount();
        // 计算自身的measuredHeight,根据测量的布局来计算自身高度
        int height = 0;
        // 行数
        int row = 0;
        int widthBase = selfWidth - this.getPaddingLeft() - this.getPaddingRight(); // 行最大宽度
        int marginBase = this.marginLeft + this.marginRight; // 水平左右边距和
        int lineWidth = 0; // 当前行宽
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                // heightMetersure is passed as the width spec, which caps the width at the row
                // width, and widthMetersure is passed as the height spec, which fixes the height
                // at itemHeight.
                int heightMetersure = MeasureSpec.makeMeasureSpec(widthBase, MeasureSpec.AT_MOST);
                int widthMetersure = MeasureSpec.makeMeasureSpec(this.itemHeight, MeasureSpec.EXACTLY);
                // 测量子视图
                child.measure(heightMetersure, widthMetersure);
                // 宽度处理，宽度溢出父容器问题
                // 子视图宽度超过一行可用宽度
                int childWidth = child.getMeasuredWidth();
                // A child wider than a row minus its margins is re-measured at exactly that width.
                // Example: with widthBase 300 and marginBase 10, a child measured at 300 is forced
                // to 290.
                if (childWidth > widthBase - marginBase) {
                    // 大于一整行，设置最小宽度
                    child.setMinimumWidth(widthBase - marginBase);
                    child.measure(MeasureSpec.makeMeasureSpec(widthBase - marginBase, MeasureSpec.EXACTLY), widthMetersure);
                }
                lineWidth += child.getMeasuredWidth() + marginBase;
                // 宽度超过一行，换行
                if (lineWidth >= widthBase && lineWidth > child.getMeasuredWidth() + marginBase) {
                    lineWidth = child.getMeasuredWidth() + marginBase;
                    row ++;
                }
            }
        }
        // row counts only wraps, so one is added for the last row; with no visible children the
        // height is still one row.
        row++;  //根据行数计算实际高度
        int heightWrap = this.marginTop + this.marginBottom + this.itemHeight; //根据行高和上下垂直间距，计算实际高度
        // 判断自身高度
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // With the defaults each row takes 5 + 5 + 30 = 40, so three rows without padding
            // measure 120.
            height = getPaddingTop() + getPaddingBottom() + heightWrap * row;
        } else { // 给了具体值，直接使用
            height = selfHeight;
        }
        // 设置布局的宽和高度
        setMeasuredDimension(selfWidth, height);
    }

    /**
     * Setting a different adapter, including null, drops every view and list entry on this
     * refresh; setting the same adapter again reuses the existing views.
     */
    public void setAdapter(AutoWrapAdapter adapter) {
        if (adapter != this.adapter) {
            this.clearOnRefresh = true;
        }
        this.adapter = adapter;
        refresh();
        // Reset so that later refreshes started by notifyDataChanged reuse views.
        this.clearOnRefresh = false;
    }

    public AutoWrapLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initDefaults();
    }

    public AutoWrapLayout(Context context) {
        super(context);
        initDefaults();
    }

    public AutoWrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    /**
     * Holds the data list and builds views for the layout: subclasses create an item view in
     * getView and fill it for an index in bindView, while the layout reads only the item count.
     */
    public static abstract class AutoWrapAdapter {
        private final String tag = "sam_lee";
        protected final List items = new ArrayList();
        AutoWrapLayout owner;

        public abstract View getView(Context context); // 创建条目View

        public abstract void bindView(View parent, View view, int index);

        private void bindLayout(AutoWrapLayout layout) { // 绑定Layout，用于notifyDataChanged()通知变化
            this.owner = layout;
        }

        public int getItemCount() {
            return this.items.size();
        }

        public List<Object> getList() { // 获取数据副本
            List<Object> target = new ArrayList<Object>();
            target.addAll(items);
            System.out.println("sam_lee" + "getList.size = " + target.size());
            return target;
        }

        /**
         * Throws NullPointerException until a layout has refreshed with this adapter, because
         * owner is set only in refresh.
         */
        public void notifyDataChanged() {
            this.owner.refresh();
        }

        /**
         * Replaces the contents, and null leaves the list empty; the layout is not refreshed here,
         * so notifyDataChanged must follow.
         */
        public void setList(List<Object> items) { // 设置数据
            this.items.clear();
            if(null != items) {
                this.items.addAll(items);
                System.out.println("sam_lee" + "setList.size = " + this.items.size());
            } else {
                System.out.println("sam_lee" + "setList: size = 0");
            }
        }


    }
}
