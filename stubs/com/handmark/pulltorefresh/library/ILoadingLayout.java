// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served here): the labels of
// the header/footer shown while pulling and refreshing.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
