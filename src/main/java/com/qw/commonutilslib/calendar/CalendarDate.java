package com.qw.commonutilslib.calendar;

public class CalendarDate {
    public int year;
    public int month;
    public int day;
    // -1, 0 or 1: the previous month, the month shown, the next month
    public int monthType;
    public int signState;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getMonthText() {
        return String.valueOf(month);
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }
}
