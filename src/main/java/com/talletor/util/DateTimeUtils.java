/*
 * Formats Date or millisecond values and parses date text. Every public formatter goes through the
 * private format method. parseToMillis, addMonthsToDate and isFutureDate share the private parse
 * method, which tries PATTERNS from the longest to the shortest. Text that cannot be parsed yields
 * 0, an empty string or false rather than an exception. Each call builds its own SimpleDateFormat,
 * so no formatter state is shared between callers or threads.
 */
package com.talletor.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化与解析。时间值可为毫秒数（Long、long、数字串）或 Date。
 */
public abstract class DateTimeUtils {

    /** 依次尝试的解析格式。 */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * A null value becomes an empty string before any type check, so formatMillis(pattern, null)
     * returns "".
     */
    private static String format(Object time, String pattern) {
        if (time == null) return "";
        Date date;
        if (time instanceof Date) {
            date = (Date) time;
        } else if (time instanceof Number) {
            // Any Number, including Integer or Double, is truncated to a long millisecond count.
            date = new Date(((Number) time).longValue());
        } else {
            String s = time.toString().trim();
            // Text that is not an optional minus sign followed by digits is returned trimmed and
            // unformatted, so already formatted text passes through as is. A digit string such as
            // "86400000" is read as epoch milliseconds.
            if (!s.matches("-?\\d+")) return s;
            // A digit string beyond the long range makes Long.parseLong throw
            // NumberFormatException, which is not caught here.
            date = new Date(Long.parseLong(s));
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 毫秒数按 pattern 格式化；null 为空串。 */
    public static String formatMillis(String pattern, Object millis) {
        return format(millis, pattern);
    }

    public static String formatTimestamp(Object millis, String pattern) {
        return format(millis, pattern);
    }

    public static String timestampToDateTime(Object millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * Returns the first pattern that parses, or null for empty or unmatched text. Date-only text
     * fails the two longer patterns and is caught by "yyyy-MM-dd".
     */
    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) return null;
        String s = text.trim();
        for (String p : PATTERNS) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.getDefault());
                // Non-lenient mode rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss"（也接受到分钟或只有日期）转毫秒；无法解析时为 0。 */
    public static long parseToMillis(String text) {
        Date d = parse(text);
        // 0 doubles as the failure value, so callers cannot tell unparseable text from the epoch
        // itself.
        return d == null ? 0 : d.getTime();
    }

    public static long parseToMillisWithFormat(String text, String pattern) {
        // Unlike parseToMillis, only the given pattern is tried, in lenient mode and with the
        // default locale. Empty text or a mismatch returns 0.
        if (TextUtils.isEmpty(text)) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 同上，结果为毫秒数的字符串；无法解析时为空串。 */
    public static String parseToMillisWithLocale(String text, String pattern) {
        if (TextUtils.isEmpty(text)) return "";
        try {
            // Locale.CHINA fixes month and weekday names whatever the device locale is, while the
            // other methods use the default locale.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /** 两个时间串之差 end - start，单位毫秒（调用处再换算成小时）。 */
    public static long diffMinutes(String start, String end) {
        // Returns milliseconds, e.g. 10:00 and 11:30 on the same day give 5400000. If start fails
        // to parse, the result is end's whole epoch value. If end fails, it is minus start's
        // value.
        return parseToMillis(end) - parseToMillis(start);
    }

    /** 两个时间串之差 end - start，单位秒。 */
    public static long diffSeconds(String end, String start) {
        // End comes first in the argument list. One hour apart gives 3600, and integer division
        // drops any leftover milliseconds.
        return (parseToMillis(end) - parseToMillis(start)) / 1000L;
    }

    /** yyyy-MM-dd 加若干个月，结果同格式。 */
    public static String addMonthsToDate(String date, int months) {
        Date d = parse(date);
        Calendar c = Calendar.getInstance();
        // If date cannot be parsed, the calendar stays at the current moment, so the months are
        // added to now.
        if (d != null) c.setTime(d);
        // Calendar clamps the day to the target month's length, e.g. the 31st plus one month in a
        // 30-day month lands on the 30th.
        c.add(Calendar.MONTH, months);
        return format(c.getTime(), "yyyy-MM-dd");
    }

    /** 若干个月前的此刻，yyyy-MM-dd HH:mm:ss。 */
    public static String getDateMonthsAgo(int months) {
        Calendar c = Calendar.getInstance();
        // A negative months value moves the result forward in time.
        c.add(Calendar.MONTH, -months);
        return format(c.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /** 时间串晚于现在时为 true；无法解析时为 false。 */
    public static boolean isFutureDate(String text) {
        Date d = parse(text);
        // Compares against the clock at the moment of the call. A time equal to now counts as not
        // in the future.
        return d != null && d.getTime() > System.currentTimeMillis();
    }
}
