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

/**
 * A ViewPager of month grids. The current month is the page in the middle of the range; each page
 * to the left/right is one month earlier/later. With a wrap_content height the pager is as tall as
 * a month grid.
 */
public class CalendarDateView extends ViewPager {
    private static final int PAGE_COUNT = 1200;
    private static final int MIDDLE = PAGE_COUNT / 2;

    private final SparseArray<CalendarView> pages = new SparseArray<>();
    private CalendarAdapter calendarAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    private int[] currentMonth;

    public CalendarDateView(Context context) {
        super(context);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CalendarAdapter adapter) {
        calendarAdapter = adapter;
        int[] today = CalendarUtils.getYMD(new Date());
        currentMonth = new int[]{today[0], today[1]};
        pages.clear();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                CalendarView page = getPage(position);
                if (page.getParent() == null) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
        setCurrentItem(MIDDLE, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        onItemClickListener = listener;
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setOnItemClickListener(listener);
        }
    }

    public CalendarView getCurrentItemView() {
        return getPage(getCurrentItem());
    }

    /**
     * Marks the signInCount consecutive signed days ending today (isSignToday) or yesterday on every
     * month, and redraws the pages.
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
            int[] month = CalendarUtils.addMonths(currentMonth[0], currentMonth[1], position - MIDDLE);
            page = new CalendarView(getContext());
            page.setOnItemClickListener(onItemClickListener);
            page.setData(CalendarCache.getMonth(month[0], month[1]), position, calendarAdapter);
            pages.put(position, page);
        }
        return page;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (calendarAdapter != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int widthMode = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
            CalendarView page = getCurrentItemView();
            page.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), widthMode),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
