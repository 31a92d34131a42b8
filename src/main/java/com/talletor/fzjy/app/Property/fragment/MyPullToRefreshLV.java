/*
 * A pull-to-refresh list that can set its own header and footer texts and keeps ancestor views
 * from intercepting its touch gestures. setRefreshLabels is not called by the constructors, so the
 * owner must call it after creating the view for the labels to change.
 */
package com.talletor.fzjy.app.Property.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyPullToRefreshLV extends PullToRefreshListView{

    public MyPullToRefreshLV(Context context) {
        super(context);
    }
    public MyPullToRefreshLV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyPullToRefreshLV(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }
    public MyPullToRefreshLV(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode,animStyle);
    }


    /**
     * Proxy (true, false) targets only the pull-down header and (false, true) only the pull-up
     * footer; the pull and release labels are emptied so that text shows only while a refresh or
     * load is running.
     */
    public void setRefreshLabels(){
        ILoadingLayout headerLayout = getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel("");// 刚下拉时，显示的提示
        headerLayout.setRefreshingLabel("正在刷新...");// 刷新时
        headerLayout.setReleaseLabel("");// 下拉达到一定距离时，显示的提示

        ILoadingLayout footerLayout = getLoadingLayoutProxy(false, true);
        footerLayout.setPullLabel("");// 刚上拉时，显示的提示
        footerLayout.setRefreshingLabel("正在载入...");// 刷新时
        footerLayout.setReleaseLabel("");// 上拉达到一定距离时，显示的提示
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event, ACTION_DOWN included, and before super handles it, so a scrolling
        // parent cannot take over a drag that started on this list.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

}
