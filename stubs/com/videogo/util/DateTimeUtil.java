// Stand-in for the EZVIZ camera cloud SDK (com.videogo.util.DateTimeUtil), not loadable here.
package com.videogo.util;

import java.util.Calendar;

public final class DateTimeUtil {
    private DateTimeUtil() { }

    public static Calendar getNow() { return Calendar.getInstance(); }
}
