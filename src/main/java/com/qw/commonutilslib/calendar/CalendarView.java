package com.qw.commonutilslib.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;
import java.util.List;

/**
 * The grid of one month: seven columns (Sunday first) and six rows. Each cell sits at the column of
 * its weekday whether or not its neighbours are shown. The selected cell is marked with
 * View.setSelected(true).
 */
public class CalendarView extends ViewGroup {
    private static final int COLUMNS = 7;

    public interface OnItemClickListener {
        /**
         * @param itemPos  the cell's index in {@link #dates}
         * @param position the pager position of the month that holds the cell
         */
        void onItemClick(View itemView, int itemPos, int position, CalendarDate date);
    }

    public List<CalendarDate> dates;
    private CalendarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int position;
    private int selectedPosition;
    private final int rowSpacing;
    private int columnWidth;
    private int rowHeight;

    public CalendarView(Context context) {
        super(context);
        rowSpacing = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the given month grid at pager position {@code position}. Today is selected when it is in
     * this month, otherwise the first day of the month.
     */
    void setData(List<CalendarDate> dates, int position, CalendarAdapter adapter) {
        this.dates = dates;
        this.position = position;
        this.adapter = adapter;
        int[] today = CalendarUtils.getYMD(new Date());
        selectedPosition = -1;
        for (int i = 0; i < dates.size(); i++) {
            CalendarDate date = dates.get(i);
            if (date.monthType != CalendarDate.MONTH_CURRENT) {
                continue;
            }
            if (selectedPosition == -1) {
                selectedPosition = i;
            }
            if (date.year == today[0] && date.month == today[1] && date.day == today[2]) {
                selectedPosition = i;
                break;
            }
        }
        refresh();
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectedPostion() {
        return selectedPosition;
    }

    /** Binds every cell again through the adapter (after the dates' sign states changed). */
    void refresh() {
        for (int i = 0; i < dates.size(); i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(old, this, dates.get(i));
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int itemPos = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(itemPos);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, itemPos, position, dates.get(itemPos));
                    }
                }
            });
        }
        while (getChildCount() > dates.size()) {
            removeViewAt(getChildCount() - 1);
        }
        select(selectedPosition);
    }

    private void select(int itemPos) {
        selectedPosition = itemPos;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == itemPos);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int childHeight = 0;
        int childWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden cells are measured too, so the row height does not depend on which days show.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
            childWidth = Math.max(childWidth, child.getMeasuredWidth());
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? childWidth * COLUMNS + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        columnWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        rowHeight = childHeight + rowSpacing;
        int height = rows * rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int left = getPaddingLeft() + (i % COLUMNS) * columnWidth + (columnWidth - width) / 2;
            int top = getPaddingTop() + (i / COLUMNS) * rowHeight + (rowHeight - height) / 2;
            child.layout(left, top, left + width, top + height);
        }
    }
}
