/*
 * Lays out one adapter-made cell per CalendarDate in a seven-column grid and keeps one selected
 * cell. setData stores the dates, the page position and the adapter, picks the first selection and
 * calls refresh. refresh binds or replaces the children, attaches click handlers and reapplies the
 * selection. A click selects its cell and reports it, with the page position, to the listener.
 */
package com.qw.commonutilslib.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qw.commonutilslib.utils.DensityUtils;

import java.util.Date;
import java.util.List;

public class CalendarView extends ViewGroup {
    public interface OnItemClickListener {
        void onItemClick(View itemView, int itemPos, int position, CalendarDate date);
    }

    public List<CalendarDate> dates;
    private CalendarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Page position, handed back unchanged in every item click.
     */
    private int position;
    private int selectedPosition;
    /**
     * 6 dp that onMeasure adds to each row's height.
     */
    private final int rowSpacing;
    private int columnWidth;
    private int rowHeight;

    public CalendarView(Context context) {
        super(context);
        rowSpacing = DensityUtils.dp2px(context, 6);
    }

    // Selects today when it is in this month, else the month's first day.
    void setData(List<CalendarDate> dates, int position, CalendarAdapter adapter) {
        this.dates = dates;
        this.position = position;
        this.adapter = adapter;
        selectedPosition = 0;
        // Skips the leading previous-month cells. The list must hold at least one cell with
        // monthType 0, as buildMonth's grid does, or get throws.
        while (dates.get(selectedPosition).monthType != 0) {
            selectedPosition++;
        }
        int[] today = CalendarUtils.getYMD(new Date());
        CalendarDate first = dates.get(selectedPosition);
        if (first.year == today[0] && first.month == today[1]) {
            // Moves from the 1st to today. With the 1st at index 3 and today the 15th, the
            // selection becomes 3 + 14 = 17.
            selectedPosition += today[2] - 1;
        }
        refresh();
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectedPostion() {
        return selectedPosition;
    }

    void refresh() {
        CalendarCache.applySignState(dates);
        for (int i = 0; i < dates.size(); i++) {
            View old = getChildAt(i);
            // The adapter receives the current child at this index for reuse. If it returns a
            // different view, that view replaces the old one at the same index.
            View view = adapter.getView(old, this, dates.get(i));
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            int itemPos = i;
            // Reattached on every refresh. itemPos is a per-iteration copy, so each handler keeps
            // its own index.
            view.setOnClickListener(v -> {
                select(itemPos);
                if (onItemClickListener != null) {
                    // The date is looked up when the click happens, so it comes from the dates
                    // list current at that moment.
                    onItemClickListener.onItemClick(v, itemPos, position, dates.get(itemPos));
                }
            });
        }
        // Reapplies the kept selection to children that may be new.
        select(selectedPosition);
    }

    /**
     * Sets the selected flag on the child at itemPos and clears it on every other child.
     */
    private void select(int itemPos) {
        selectedPosition = itemPos;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == itemPos);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE cells too, so the row height does not depend on which days show.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division, so up to six pixels of width left over after the seven columns stay
        // empty at the right.
        columnWidth = (width - getPaddingLeft() - getPaddingRight()) / 7;
        rowHeight = childHeight + rowSpacing;
        // The row count is the child count rounded up to a multiple of seven. 42 cells give 48/7 =
        // 6 rows, and 36 cells give 42/7 = 6.
        int height = (getChildCount() + 6) / 7 * rowHeight + getPaddingTop() + getPaddingBottom();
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
            // Centres each cell in its slot. Index 9 lands in column 9%7 = 2 of row 9/7 = 1.
            int left = getPaddingLeft() + i % 7 * columnWidth + (columnWidth - width) / 2;
            int top = getPaddingTop() + i / 7 * rowHeight + (rowHeight - height) / 2;
            child.layout(left, top, left + width, top + height);
        }
    }
}
