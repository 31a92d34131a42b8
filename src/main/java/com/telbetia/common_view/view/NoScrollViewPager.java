/*
 * ViewPager whose touch paging depends on one flag, false at start: while it is false, both touch
 * hooks return false, so swipes are neither intercepted nor turn pages; setScanScroll turns
 * ViewPager's own handling back on.
 */
package com.telbetia.common_view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    // whether touch swiping between pages is enabled
    private boolean scanScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so ViewPager never sees the event while paging is disabled.
        return this.scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.scanScroll && super.onTouchEvent(event);
    }

    public void setScanScroll(boolean enabled) {
        this.scanScroll = enabled;
    }
}
