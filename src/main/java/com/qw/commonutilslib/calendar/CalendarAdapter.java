package com.qw.commonutilslib.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the view of one day cell. contentView is the cell's previous view (null the first time),
 * so an implementation can reuse it and only rebind the date.
 */
public interface CalendarAdapter {
    View getView(View contentView, ViewGroup parent, CalendarDate date);
}
