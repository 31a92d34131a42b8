/*
 * Produces calendar grid data as lists of DateEntity and does small arithmetic on "yyyy-MM-dd"
 * date strings. getMonthDays and getWeekDays step one Calendar a day at a time. They fill each
 * entity with its padded date, millis, weekday number and label, and a today flag; only the month
 * builder adds lunar text, through getLunarDate. getMonthDays also puts blank entries before day 1
 * and stores the requested date's position in the static selectedIndex. getSelectedIndex returns
 * that value, so it reflects the most recent month call that matched.
 */
package app.calendar;

import com.calendar.bean.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class CalendarUtils {
    /**
     * One instance is reused across calls. addDays, getWeekDays and isToday parse with it, and
     * addDays also formats with it, unlike the per-call formatters elsewhere.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at -1 and is written only by getMonthDays when an entry's date equals its argument,
     * so after a call with no match it keeps whatever an earlier call left.
     */
    public static int selectedIndex = -1;
    /**
     * Gives each thread its own yyyy-MM-dd formatter; only isToday uses it, to format both sides
     * of its comparison.
     */
    private static final ThreadLocal<SimpleDateFormat> threadLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Parses and formats with one pattern, so the input comes back normalized. For example,
     * "2024-5-7" with "yyyy-MM-dd" gives "2024-05-07". Text that does not match throws
     * IllegalArgumentException.
     */
    public static String convertPattern(String dateText, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateText);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return simpleDateFormat.format(date);
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis()));
    }

    /**
     * Parses with LunarCalendar's own formatter rather than dateFormat and returns the string form
     * of a LunarCalendar built from that day; getMonthDays calls it for every entry.
     */
    public static String getLunarDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(LunarCalendar.dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new LunarCalendar(calendar).toString();
    }

    public static ArrayList getMonthDays(String date) {
        ArrayList arrayList = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing stops after the month, so both "2024-02" and "2024-02-15" select February
            // 2024; the day part only matters for the selectedIndex match below.
            calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // February 2024 gives 29 entries. Each millis value is local
        // midnight because parsing starts the month at 00:00 on day 1.
        int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= actualMaximum; i++) {
            DateEntity dateEntity = new DateEntity();
            // MONTH is 0-based, hence the +1. Years above 9 pass through padTwoDigits
            // unchanged.
            dateEntity.date = padTwoDigits(calendar.get(Calendar.YEAR)) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            dateEntity.million = calendar.getTimeInMillis();
            dateEntity.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            dateEntity.day = padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            dateEntity.weekName = getWeekName(dateEntity.weekNum);
            dateEntity.isToday = isToday(dateEntity.date);
            dateEntity.luna = getLunarDate(dateEntity.date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            arrayList.add(dateEntity);
        }
        // Empty entries in front so the first day lands in its weekday column.
        int blankCount = ((DateEntity) arrayList.get(0)).weekNum - 1;
        for (int i = 0; i < blankCount; i++) {
            arrayList.add(0, new DateEntity());
        }
        // Runs after the blanks are inserted, so the stored index counts them.
        for (int i = 0; i < arrayList.size(); i++) {
            if (date.equals(((DateEntity) arrayList.get(i)).date)) {
                selectedIndex = i;
            }
        }
        return arrayList;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Day arithmetic with month and year rollover, for example "2024-02-28" plus 2 gives
     * "2024-03-01"; negative days go backwards.
     */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return dateFormat.format(calendar.getTime());
    }

    public static String addMonths(String month, int months) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(month));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // The calendar normalizes month overflow: "2024-11" plus 3 sets month index 13, which
        // becomes February 2025 and is returned as "2025-02-01" because the day stays 1.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + months);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    public static String padTwoDigits(int value) {
        Object valueOf;
        StringBuilder sb = new StringBuilder();
        // Only 0 to 9 get a leading zero: 7 gives "07", 10 gives "10".
        if (value > 9) {
            valueOf = Integer.valueOf(value);
        } else {
            valueOf = "0" + value;
        }
        sb.append(valueOf);
        return sb.toString();
    }

    public static ArrayList getWeekDays(String date) {
        ArrayList arrayList = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Moves to the Sunday of the date's current week as the calendar defines it, so its
        // first-day-of-week setting decides whether that Sunday falls before or after the date;
        // the seven entries run on from there.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        for (int i = 0; i < 7; i++) {
            DateEntity dateEntity = new DateEntity();
            dateEntity.date = padTwoDigits(calendar.get(Calendar.YEAR)) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            dateEntity.million = calendar.getTimeInMillis();
            dateEntity.day = padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            dateEntity.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            dateEntity.weekName = getWeekName(dateEntity.weekNum);
            dateEntity.isToday = isToday(dateEntity.date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            arrayList.add(dateEntity);
        }
        return arrayList;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, Sunday as 1 through Saturday as 7, to Chinese weekday
     * names; anything outside 1 to 7 gives an empty string.
     */
    private static String getWeekName(int weekNum) {
        switch (weekNum) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                return "";
        }
    }

    /**
     * Compares the yyyy-MM-dd forms of now and the parsed date, so any time of day counts and the
     * day boundary follows the default time zone; unparseable text gives false.
     */
    public static boolean isToday(String dateText) {
        Date date;
        try {
            date = dateFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        Date now = new Date();
        if (date == null) {
            return false;
        }
        ThreadLocal<SimpleDateFormat> threadLocal = threadLocalDateFormat;
        return threadLocal.get().format(now).equals(threadLocal.get().format(date));
    }
}
