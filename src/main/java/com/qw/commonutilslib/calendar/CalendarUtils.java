package com.qw.commonutilslib.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtils {
    /** A month grid always has six weeks, so every page has the same height. */
    static final int CELL_COUNT = 42;

    /** {year, month (1..12), day of month} of the given date in the default time zone. */
    public static int[] getYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** {year, month} that lies monthOffset months from the given year and month. */
    static int[] addMonths(int year, int month, int monthOffset) {
        int index = year * 12 + (month - 1) + monthOffset;
        return new int[]{Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1};
    }

    static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    /**
     * The six weeks (Sunday first) that show the given month: the days of the previous month that
     * fill the first week, the month itself, then days of the next month.
     */
    static List<CalendarDate> buildMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        List<CalendarDate> dates = new ArrayList<>(CELL_COUNT);
        int shown = year * 12 + month;
        for (int i = 0; i < CELL_COUNT; i++) {
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int cellMonth = y * 12 + m;
            int monthType = cellMonth < shown ? CalendarDate.MONTH_PREVIOUS
                    : cellMonth > shown ? CalendarDate.MONTH_NEXT : CalendarDate.MONTH_CURRENT;
            dates.add(new CalendarDate(y, m, calendar.get(Calendar.DAY_OF_MONTH), monthType));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
