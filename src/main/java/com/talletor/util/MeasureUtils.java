/*
 * Measures a view's unconstrained height and writes fixed pixel sizes into its layout params.
 */
package com.talletor.util;

import android.view.View;
import android.view.ViewGroup;

/** 量取与固定控件尺寸。 */
public class MeasureUtils {

    /** 不受父控件限制时的自然高度。 */
    public int measureHeight(View view) {
        // UNSPECIFIED in both directions lets the view report its full content height regardless
        // of any limits from its parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public void setFixedHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view with no params gets plain ViewGroup params with MATCH_PARENT width and the
            // given height.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        // setLayoutParams is called even when lp was edited in place because it is what asks the
        // view to lay out again.
        view.setLayoutParams(lp);
    }

    public void setFixedSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }
}
