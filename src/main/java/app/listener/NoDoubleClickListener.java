/*
 * Passes a click on to onNoDoubleClick only if at least MIN_CLICK_DELAY_TIME ms have gone by since
 * the last click that was passed on.
 */
package app.listener;

import android.view.View;

/**
 * 防连点：距上次有效点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被丢弃。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A dropped click does not move lastClickTime. For example, clicks at t, t+600 and t+1100
        // pass the first and third only.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
