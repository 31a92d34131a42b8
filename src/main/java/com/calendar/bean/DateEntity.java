package com.calendar.bean;

/**
 * One day cell of the calendar; date is yyyy-MM-dd, luna the lunar date text.
 */
public class DateEntity {

    public String date;
    public long million;
    public int weekNum;
    public String day;
    public String weekName;
    public boolean isToday;
    public String luna;
}
