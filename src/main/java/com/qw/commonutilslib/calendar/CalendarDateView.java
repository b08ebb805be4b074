/*
 * ViewPager showing one CalendarView month per page across 1200 positions. It starts at position
 * 600, whose month is today's, so paging runs 50 years either way. Pages are built lazily by
 * getPage and cached by position until destroyItem drops them. setOnItemClickListener and
 * setSignData update only the cached pages. setAdapter(CalendarAdapter) must run before paging,
 * since it records the date every page's month offset counts from.
 */
package com.qw.commonutilslib.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Date;

public class CalendarDateView extends ViewPager {
    /**
     * Position p gets month today[1] + p - 600, so position 598 is two months before today's
     * month.
     */
    private static final int MIDDLE = 600;

    /**
     * Holds only pages the pager has instantiated; destroyItem removes them, so the cache stays
     * small.
     */
    private final SparseArray<CalendarView> pages = new SparseArray<>();
    private CalendarAdapter calendarAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    private int[] today;

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CalendarAdapter adapter) {
        calendarAdapter = adapter;
        // Captures today once, and later pages keep counting months from this date.
        today = CalendarUtils.getYMD(new Date());
        pages.clear();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MIDDLE * 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                CalendarView page = getPage(position);
                // getPage may return a page already built by getCurrentItemView during measuring.
                // It is added only when it has no parent, since adding a view that already has one
                // throws IllegalStateException.
                if (page.getParent() == null) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                // Dropping the entry means a revisited position is rebuilt, picking up the current
                // listener.
                pages.remove(position);
            }
        });
        // Jumps to the middle without animation so the user can page both backward and forward.
        setCurrentItem(MIDDLE, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        onItemClickListener = listener;
        // Reaches only cached pages; pages created later get the listener in getPage.
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setOnItemClickListener(listener);
        }
    }

    public CalendarView getCurrentItemView() {
        return getPage(getCurrentItem());
    }

    /**
     * Recomputes the shared sign set first, then calls refresh on each cached page.
     */
    public void setSignData(int signInCount, boolean isSignToday) {
        CalendarCache.setSignData(signInCount, isSignToday);
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).refresh();
        }
    }

    private CalendarView getPage(int position) {
        CalendarView page = pages.get(position);
        if (page == null) {
            page = new CalendarView(getContext());
            page.setOnItemClickListener(onItemClickListener);
            // The month offset is passed raw and may fall outside 1 to 12. For example, month 3 at
            // position 590 passes -7.
            page.setData(CalendarUtils.buildMonth(today[0], today[1] + position - MIDDLE), position, calendarAdapter);
            pages.put(position, page);
        }
        return page;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped until setAdapter has run, because getPage needs today. It also applies only when
        // the height isn't fixed, so the pager takes the current page's height instead of the
        // default ViewPager sizing.
        if (calendarAdapter != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            CalendarView page = getCurrentItemView();
            // An UNSPECIFIED height lets the page report its natural height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // resolveSize clamps the wanted height to any AT_MOST limit, and EXACTLY then forces
            // the pager to use it.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
