/*
 * Turns a Gregorian Calendar into ICU's ChineseCalendar once, at construction, and keeps only the
 * lunar month, day and leap flag. toString then builds the cell label from those three fields.
 */
package app.calendar;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The Chinese lunar date of a day, as the calendar cells show it ("初五", or "正月" on the first). */
public class LunarCalendar {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final String[] NUM = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Indexed by ChineseCalendar's zero-based MONTH field, so index 0 is 正 and 11 is 腊.
     */
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private final int month;
    private final int day;
    private final boolean leap;

    public LunarCalendar(Calendar calendar) {
        ChineseCalendar c = new ChineseCalendar(calendar.getTime());
        month = c.get(ChineseCalendar.MONTH);
        day = c.get(ChineseCalendar.DAY_OF_MONTH);
        leap = c.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    @Override
    public String toString() {
        if (day == 1) return (leap ? "闰" : "") + MONTH[month] + "月";
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        // day / 10 picks the prefix and day % 10 - 1 the digit. For example, day 15 gives 十 + 五
        // and day 23 gives 廿 + 三. Days 10, 20 and 30 return earlier because day % 10 - 1 would be
        // -1 for them.
        return new String[]{"初", "十", "廿", "三"}[day / 10] + NUM[day % 10 - 1];
    }
}
