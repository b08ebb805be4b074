package com.qw.commonutilslib.calendar;

/**
 * One cell of a month grid.
 */
public class CalendarDate {
    public static final int MONTH_PREVIOUS = -1;
    public static final int MONTH_CURRENT = 0;
    public static final int MONTH_NEXT = 1;

    public int year;
    /** 1..12 */
    public int month;
    public int day;
    /** MONTH_PREVIOUS, MONTH_CURRENT or MONTH_NEXT relative to the month the grid shows. */
    public int monthType;
    /** 1 = signed in on this day, 0 = not. */
    public int signState;

    public CalendarDate(int year, int month, int day, int monthType) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.monthType = monthType;
    }

    /** The month as written in the month label, without padding ("5", "12"). */
    public String getMonthText() {
        return String.valueOf(month);
    }

    int key() {
        return CalendarUtils.key(year, month, day);
    }
}
