// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served here): a vertical layout
// holding a status line and the refreshable view; pulling down at the top (or up at the end) past a threshold
// calls the OnRefreshListener, and onRefreshComplete() ends the refreshing state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() { return this == PULL_FROM_START || this == BOTH; }

        boolean permitsPullFromEnd() { return this == PULL_FROM_END || this == BOTH; }
    }

    public enum AnimationStyle { ROTATE, FLIP }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final class Labels implements ILoadingLayout {
        CharSequence pull = "Pull to refresh", refreshing = "Loading...", release = "Release to refresh";

        @Override public void setPullLabel(CharSequence s) { pull = s; }

        @Override public void setRefreshingLabel(CharSequence s) { refreshing = s; update(); }

        @Override public void setReleaseLabel(CharSequence s) { release = s; }
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final Labels headerLabels = new Labels();
    private final Labels footerLabels = new Labels();
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean fromStart = true;
    private float downY = Float.NaN;

    public PullToRefreshBase(Context context) { this(context, (AttributeSet) null); }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        footer = new TextView(context);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) { this(context, mode); }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() { return refreshableView; }

    public final Mode getMode() { return mode; }

    public final void setMode(Mode mode) { this.mode = mode; }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) { this.onRefreshListener = listener; }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) { this.onRefreshListener2 = listener; }

    public final ILoadingLayout getLoadingLayoutProxy() { return getLoadingLayoutProxy(true, true); }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? headerLabels : footerLabels;
    }

    public final boolean isRefreshing() { return refreshing; }

    /** Shows the refreshing state (without calling the listener). */
    public final void setRefreshing() {
        refreshing = true;
        update();
    }

    public final void onRefreshComplete() {
        refreshing = false;
        update();
    }

    private void update() {
        header.setText(headerLabels.refreshing);
        footer.setText(footerLabels.refreshing);
        header.setVisibility(refreshing && fromStart ? VISIBLE : GONE);
        footer.setVisibility(refreshing && !fromStart ? VISIBLE : GONE);
    }

    /** Starts a refresh as a finished pull would: shows the state and calls the listener. */
    public final void pullToRefresh(boolean start) {
        if (refreshing || !(start ? mode.permitsPullFromStart() : mode.permitsPullFromEnd())) return;
        fromStart = start;
        setRefreshing();
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        else if (onRefreshListener2 != null) {
            if (start) onRefreshListener2.onPullDownToRefresh(this); else onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(downY)) {
            float dy = ev.getY() - downY;
            return dy > 0 && isReadyForPullStart() && mode.permitsPullFromStart()
                    || dy < 0 && isReadyForPullEnd() && mode.permitsPullFromEnd();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !Float.isNaN(downY)) {
            float dy = ev.getY() - downY;
            float threshold = 64 * getResources().getDisplayMetrics().density;
            if (dy > threshold) pullToRefresh(true);
            else if (-dy > threshold) pullToRefresh(false);
            downY = Float.NaN;
        }
        return true;
    }
}
