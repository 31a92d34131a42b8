// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served here): the name a
// minified build gave ILoadingLayout, as the app's MyPullToRefreshLV imports it.
package com.handmark.pulltorefresh.library;

public interface a_2 extends ILoadingLayout {
}
