// Stand-in for the camera RTC SDK's log helper (com.ez.baselib.utils.LogUtil), not served: writes to android.util.Log.
package com.ez.baselib.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() { }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
