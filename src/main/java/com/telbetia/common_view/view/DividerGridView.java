/*
 * A GridView that draws divider lines over its visible cells after they are drawn. Every cell gets
 * a bottom line, and cells outside the last column also get a right-edge line. The column count is
 * taken from the grid width divided by the first child's width. The line color comes from the
 * divider color resource.
 */
package com.telbetia.common_view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import res.Colors;

public class DividerGridView extends GridView {

    public DividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public DividerGridView(Context context){
        super(context);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View itemView = getChildAt(0);
        // With no children nothing is drawn. Columns are the grid width divided by the first
        // child's width, at least 1; for example, a 1080 px grid with 350 px cells gives 3
        // columns.
        if (null != itemView) {
            // 获得列数
            int columnNum = Math.max(1, getWidth() / itemView.getWidth());
            int count = getChildCount();
            System.out.println("子view的总数childCount==" + count);

            Paint paint = new Paint();
            // 1 dp converted to pixels and truncated to a whole number; the lines are drawn this
            // far above each cell's bottom edge.
            float px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    this.getResources().getDisplayMetrics());
            paint.setTextSize(px);
            paint.setColor(getContext().getResources().getColor(Colors.divider));
            // With 3 columns, children 2, 5 and 8 satisfy (i + 1) % 3 == 0 and get only the bottom
            // line.
            for (int i = 0; i < count; i++) {
                View cellView = getChildAt(i);
                // 此处控制画线的样式

                if ((i + 1) % columnNum != 0) {
                    // Cells that are not in the last column get a bottom and a right line; cells in
                    // the last column get only a bottom line.
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom() - px,
                            cellView.getRight(), (float) cellView.getBottom() - px, paint);
                    // The right line runs along the cell's right edge, from just above the bottom
                    // up to the top.
                    canvas.drawLine(cellView.getRight(), (float) cellView.getBottom() - px,
                            cellView.getRight(), (float) cellView.getTop(), paint);
                } else {
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom() - px,
                            cellView.getRight(), (float) cellView.getBottom() - px, paint);
                }

            }

        }
    }
}
