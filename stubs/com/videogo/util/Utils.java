// Stand-in for the EZVIZ camera cloud SDK (com.videogo.util.Utils), not loadable here.
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class Utils {
    private Utils() { }

    /** "yyyyMMddHHmmss" to a Calendar (now when it does not parse). */
    public static Calendar convert14Calender(String time) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time));
        } catch (ParseException | NullPointerException e) {
            // keep now
        }
        return c;
    }
}
