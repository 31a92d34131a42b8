// Stand-in for the EZVIZ camera cloud SDK stream control (com.oblatix.sdk.streamctrl.impl), renamed in this app, not served.
// Watches a stream: calls back when no data came for 15 s after start() or the last refresh().
package com.oblatix.sdk.streamctrl.impl;

import android.os.Handler;
import android.os.Looper;

public class StreamMonitor {
    public interface TimeOutCallback { void onTimeOut(); }

    private static final long TIMEOUT_MS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeOutCallback callback;
    private final Runnable fire = () -> { if (callback != null) callback.onTimeOut(); };

    public void setCallback(TimeOutCallback cb) { callback = cb; }

    public void start() { refresh(); }

    public void refresh() {
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, TIMEOUT_MS);
    }

    public void stop() { handler.removeCallbacks(fire); }
}
