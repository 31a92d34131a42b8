// Stand-in for BannerViewPager (com.chenyu.library.bannerViewPager, not served here): the page click callback.
package com.chenyu.library.bannerViewPager;

import android.view.View;

public interface OnPageClickListener {
    void onPageClick(View view, int position);
}
