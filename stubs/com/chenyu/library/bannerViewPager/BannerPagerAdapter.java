// Stand-in for BannerViewPager (com.chenyu.library.bannerViewPager, not served here): the pager adapter over a
// list of page views; a tap on a page calls the OnPageClickListener.
package com.chenyu.library.bannerViewPager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private final List<View> views;
    private final OnPageClickListener listener;

    public BannerPagerAdapter(List<View> views, OnPageClickListener listener) {
        this.views = views;
        this.listener = listener;
    }

    @Override
    public int getCount() { return views == null ? 0 : views.size(); }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = views.get(position);
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        container.addView(v);
        v.setOnClickListener(view -> { if (listener != null) listener.onPageClick(view, position); });
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
