/*
 * Converts dates to year, 1-based month and day, and builds the 42-day Sunday-first grid for one
 * calendar page. buildMonth tags each cell with monthType by comparing year*12+month against the
 * page's own month.
 */
package com.qw.commonutilslib.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtils {
    public static int[] getYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        CalendarDate d = toDate(calendar);
        return new int[]{d.year, d.month, d.day};
    }

    static CalendarDate toDate(Calendar calendar) {
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    // Six weeks, Sunday first, around the month; month may run past 1..12.
    static List<CalendarDate> buildMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // The index is taken after the calendar normalises the month, so month 13 of 2023 counts
        // as January 2024, index 2024*12+1.
        int shown = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) + 1;
        // Steps back to the Sunday on or before the 1st. A 1st on a Wednesday (4) moves by 1-4 =
        // -3 days.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        List<CalendarDate> dates = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            CalendarDate date = toDate(calendar);
            // Gives -1 for a day before the shown month, 0 for a day inside it, and 1 for a day
            // after it.
            date.monthType = Integer.compare(date.year * 12 + date.month, shown);
            dates.add(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
