/*
 * A TextView that always reports itself as focused, so a marquee ellipsize setting keeps scrolling
 * even when the view lacks real input focus.
 */
package com.telbetia.common_view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this query is overridden; real focus handling is unchanged.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
