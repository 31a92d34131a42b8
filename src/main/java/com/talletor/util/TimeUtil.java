/*
 * Turns timestamps into display strings and parses strings into Date. formatDateTime and
 * formatTimeAgo both measure the gap from the current clock. They then pick a branch by an hour
 * bound plus a comparison of the timestamp's day of month and year with today's, and otherwise
 * fall back to a full date pattern. formatTimeAgo also returns bare second or minute counts for
 * gaps under an hour. parseDate stands on its own and returns null instead of throwing.
 */
package com.talletor.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类。
 */
public abstract class TimeUtil {

    /**
     * 将时间戳转为友好时间显示格式，超过一年时为 yyyy-MM-dd HH:mm:ss 格式。
     *
     * @param timestamp 时间戳。
     * @return 返回友好时间显示格式。
     */
    public static String formatDateTime(long timestamp) {
        // Any gap under one second, including a future timestamp, is replaced by 60000 ms; e.g. a
        // time 5 s ahead gives -5000, which becomes 60 s.
        long delta = new Date().getTime() - timestamp;
        if (delta < 1 * 1 * 1000) {
            delta = 1 * 60 * 1000;
        }

        delta = delta / 1000;
        Calendar tmp = Calendar.getInstance();
        tmp.setTimeInMillis(timestamp);
        Calendar pre = Calendar.getInstance();

        // Both the hour bound and the same day number are needed: 23:00 yesterday seen at 01:00 is
        // only 2 h old but fails the day test and falls through.
        if (delta / 3600 < 24 && tmp.get(Calendar.DAY_OF_MONTH) == pre.get(Calendar.DAY_OF_MONTH)) {
            return "" + new SimpleDateFormat("").format(timestamp);
        }
        // For example, 22:00 on the 9th seen at 08:00 on the 10th is 10 h old, and 9 + 1 == 10, so
        // it takes this branch.
        if (delta / 3600 < 48 && tmp.get(Calendar.DAY_OF_MONTH) + 1 == pre.get(Calendar.DAY_OF_MONTH)) {
            return "" + new SimpleDateFormat("").format(timestamp);
        }
        if (delta / 3600 < 24 * 3 && tmp.get(Calendar.DAY_OF_MONTH) + 2 == pre.get(Calendar.DAY_OF_MONTH)) {
            return "" + new SimpleDateFormat("").format(timestamp);
        }
        if (tmp.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            return new SimpleDateFormat("").format(timestamp);
        }
        // Timestamps from any other calendar year get the full date with seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
    }

    /**
     * 将给定的时间与当前时间进行比较，输出时间相隔的秒数、分钟数、小时数或格式化后的时间。
     *
     * @param timestamp 时间戳。
     * @return 返回时间相隔的秒数、分钟数、小时数或格式化后的时间。
     */
    public static String formatTimeAgo(long timestamp) {
        long delta = (new Date().getTime() - timestamp) / 1000;
        // Negative gaps from future timestamps are clamped, so they read as 0.
        if (delta < 0) {
            delta = 0;
        }

        if (delta < 60) {
            return delta + "";
        }

        // Integer division floors, e.g. 119 s gives 1 minute.
        long minutes = delta / 60;
        if (minutes < 60) {
            return minutes + "";
        }

        Calendar tmp = Calendar.getInstance();
        tmp.setTimeInMillis(timestamp);
        Calendar pre = Calendar.getInstance();
        // Hours come from the floored minutes, e.g. 7300 s → 121 min → 2 h.
        long hours = minutes / 60;
        if (hours < 24 && tmp.get(Calendar.DAY_OF_MONTH) == pre.get(Calendar.DAY_OF_MONTH)) {
            return hours + "";
        }
        if (hours < 48 && tmp.get(Calendar.DAY_OF_MONTH) + 1 == pre.get(Calendar.DAY_OF_MONTH)) {
            return "" + new SimpleDateFormat("").format(timestamp);
        }
        if (hours < 24 * 3 && tmp.get(Calendar.DAY_OF_MONTH) + 2 == pre.get(Calendar.DAY_OF_MONTH)) {
            return "" + new SimpleDateFormat("").format(timestamp);
        }
        if (tmp.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            return new SimpleDateFormat("").format(timestamp);
        }
        // Unlike formatDateTime, this pattern has no seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timestamp);
    }

    /**
     * 将字符串转为 Date 对象，未指定格式时使用 yyyy-MM-dd HH:mm:ss。
     *
     * @param datetime 时间字符串。
     * @param format   从字符串转为 date 时使用的格式。
     * @return 返回 date 类型时间对象。
     */
    public static Date parseDate(String datetime, String format) {
        // A null or empty input returns null before any formatter is built.
        if (null == datetime || datetime.length() == 0) {
            return null;
        }

        SimpleDateFormat sdf;
        // A null, empty or whitespace-only format falls back to the default pattern.
        if (null == format || format.trim().equals("")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat(format);
        }

        Date date = null;
        try {
            // Only the input is trimmed. SimpleDateFormat.parse reads from the start and can
            // accept trailing text it does not use.
            date = sdf.parse(datetime.trim());
        } catch (ParseException e) {
            // On a parse failure this logs and returns null, so callers must check for null.
            Log.e("TimeUtil", "parse " + datetime + " error, format is " + format, e);
        }
        return date;
    }
}
