/*
 * Builds or reuses the view for one CalendarDate, given any previous view and the parent.
 */
package com.qw.commonutilslib.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CalendarAdapter {
    View getView(View contentView, ViewGroup parent, CalendarDate date);
}
