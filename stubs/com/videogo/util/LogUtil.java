// Stand-in for the EZVIZ camera cloud SDK logger (com.videogo.util), not served.
package com.videogo.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() { }

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
