/*
 * Keeps one static set of signed-in day keys. setSignData fills it from a streak count,
 * applySignState marks dates 1 or 0 from it, and reset empties it.
 */
package com.qw.commonutilslib.calendar;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarCache {
    private static final Set<Integer> SIGNED_DAYS = new HashSet<>();

    public static void reset() {
        SIGNED_DAYS.clear();
    }

    /**
     * Counts back one day at a time from today, or from yesterday when today isn't signed. For
     * example, count 3, unsigned on the 10th, adds the 9th, 8th and 7th.
     */
    static void setSignData(int signInCount, boolean signedToday) {
        SIGNED_DAYS.clear();
        Calendar calendar = Calendar.getInstance();
        if (!signedToday) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        for (int i = 0; i < signInCount; i++) {
            SIGNED_DAYS.add(CalendarUtils.toDate(calendar).key());
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    static void applySignState(List<CalendarDate> dates) {
        for (CalendarDate date : dates) {
            date.signState = SIGNED_DAYS.contains(date.key()) ? 1 : 0;
        }
    }
}
