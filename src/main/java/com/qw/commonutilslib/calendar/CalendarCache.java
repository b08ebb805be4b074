package com.qw.commonutilslib.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The month grids built so far (one list per year/month, shared by the pages that show it) and the
 * days marked as signed. Cleared with reset() when a calendar screen starts.
 */
public class CalendarCache {
    private static final Map<Integer, List<CalendarDate>> MONTHS = new HashMap<>();
    private static final Set<Integer> SIGNED_DAYS = new HashSet<>();

    public static synchronized void reset() {
        MONTHS.clear();
        SIGNED_DAYS.clear();
    }

    static synchronized List<CalendarDate> getMonth(int year, int month) {
        int monthKey = year * 100 + month;
        List<CalendarDate> dates = MONTHS.get(monthKey);
        if (dates == null) {
            dates = CalendarUtils.buildMonth(year, month);
            applySignState(dates);
            MONTHS.put(monthKey, dates);
        }
        return dates;
    }

    /**
     * Marks the run of signInCount consecutive days that ends today (signedToday) or yesterday
     * (not signed yet today), across month and year ends, and clears every other mark.
     */
    static synchronized void setSignData(int signInCount, boolean signedToday) {
        SIGNED_DAYS.clear();
        Calendar calendar = Calendar.getInstance();
        if (!signedToday) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        for (int i = 0; i < signInCount; i++) {
            SIGNED_DAYS.add(CalendarUtils.key(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        for (List<CalendarDate> dates : new ArrayList<>(MONTHS.values())) {
            applySignState(dates);
        }
    }

    private static void applySignState(List<CalendarDate> dates) {
        for (CalendarDate date : dates) {
            date.signState = SIGNED_DAYS.contains(date.key()) ? 1 : 0;
        }
    }
}
