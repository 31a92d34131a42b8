/*
 * A ViewPager that turns pages on a timer and wraps around at the ends. startAutoPlay posts a
 * runnable for timeMillis later. When it runs, scrollByDirection moves one page and calls
 * startAutoPlay again, so play repeats until stopAutoPlay removes the pending post. A listener
 * attached after XML inflation stops play while the user drags and restarts it once scrolling is
 * idle.
 */
package com.telbetia.common_view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoPlayViewPager extends ViewPager {

    public enum Direction {
        LEFT,
        RIGHT
    }

    /**
     * Delay between page turns, 10 seconds by default; it is read at each post, so setTimeMillis
     * takes effect from the next startAutoPlay.
     */
    private long timeMillis = 10 * 1000;
    /**
     * LEFT moves to the next index and RIGHT to the previous one.
     */
    private Direction direction = Direction.LEFT;

    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            scrollByDirection(direction);
        }
    };

    public AutoPlayViewPager(Context context) {
        this(context, null);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void scrollByDirection(Direction direction) {
        PagerAdapter adapter = this.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            int currentItem = this.getCurrentItem();
            switch (direction) {
                case LEFT:
                    // With 3 pages, index 2 wraps to 0.
                    currentItem = (currentItem + 1) >= count ? 0 : currentItem + 1;
                    break;
                case RIGHT:
                    // With 3 pages, index 0 wraps to 2.
                    currentItem = (currentItem - 1) < 0 ? count - 1 : currentItem - 1;
                    break;
            }
            this.setCurrentItem(currentItem);
            // Re-posting here is what keeps the cycle running after each turn.
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending runnable, so repeated calls restart the delay
        // instead of stacking turns.
        stopAutoPlay();
        this.postDelayed(autoPlayRunnable, timeMillis);
    }

    public void stopAutoPlay() {
        this.removeCallbacks(autoPlayRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for views inflated from XML, so a pager built in code gets no
        // drag listener.
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // SCROLL_STATE_SETTLING is ignored, so the timer restarts only once the pager is
                // fully idle.
                switch (i) {
                    case SCROLL_STATE_IDLE:
                        startAutoPlay();
                        break;
                    case SCROLL_STATE_DRAGGING:
                        stopAutoPlay();
                        break;
                }
            }
        });
    }


    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

}
