// Stand-in for BannerViewPager (com.chenyu.library.bannerViewPager, not served here): a ViewPager that moves to
// the next page every few seconds while attached, wrapping to the first.
package com.chenyu.library.bannerViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    private static final long INTERVAL_MS = 3000;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = getAdapter();
            if (a != null && a.getCount() > 1) setCurrentItem((getCurrentItem() + 1) % a.getCount());
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerViewPager(Context context) { super(context); }

    public BannerViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(advance);
        postDelayed(advance, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
