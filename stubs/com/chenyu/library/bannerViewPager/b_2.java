// Stand-in for BannerViewPager (com.chenyu.library.bannerViewPager, not served here): the page click callback,
// under the name a minified build gave it, as the app imports it.
package com.chenyu.library.bannerViewPager;

import android.view.View;

public interface b_2 {
    void onPageClick(View view, int position);
}
