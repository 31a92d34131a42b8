// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.utils), not served.
package com.dorrelix.ble.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() { }

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
