/*
 * Row of text tabs tied to a ViewPager. setup builds one TextView per title, gives the pager a
 * FragmentPagerAdapter over the fragments and opens the start page. A tab click only moves the
 * pager, and the page listener then restyles the strip and reports the index. current and style
 * are shared by setCurrentTab and setStyle, each of which re-runs the styling over all children
 * with both values.
 */
package com.qw.yjlive.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qw.yjlive.R;

import java.util.List;
import java.util.function.IntConsumer;

public class TabStripView extends LinearLayout {
    // Ids let the start command click a tab by name
    private static final int[] TAB_IDS = {R.id.tab_0, R.id.tab_1, R.id.tab_2};
    private int current;
    /**
     * 1 selects the light colour set with a larger selected size; any other value selects the
     * normal set.
     */
    private int style;

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setup(ViewPager pager, FragmentManager fm, List<Fragment> fragments, List<String> titles, int position,
                      boolean smooth, IntConsumer onSelected) {
        removeAllViews();
        // 10dp in pixels, e.g. 30px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            // Tabs after the third get no id.
            tab.setId(i < TAB_IDS.length ? TAB_IDS[i] : NO_ID);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(index, smooth));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        setCurrentTab(position);
        // Only the visible fragment is resumed; the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int index) {
                return fragments.get(index);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pager.setCurrentItem(position, false);
        // Added after the opening setCurrentItem, so the start position is not reported to
        // onSelected.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                setCurrentTab(index);
                onSelected.accept(index);
            }
        });
    }

    public void setCurrentTab(int position) {
        current = position;
        setStyle(style);
    }

    public void setStyle(int style) {
        this.style = style;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because setup adds only TextViews.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            int color = style == 1 ? (selected ? R.color.tab_selected_light : R.color.tab_normal_light)
                    : (selected ? R.color.tab_selected : R.color.tab_normal);
            tab.setTextColor(getResources().getColor(color));
            // Selected tabs are 20sp in style 1 or 18sp otherwise; unselected tabs are always
            // 16sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? (style == 1 ? 20 : 18) : 16);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setSelected(selected);
        }
    }
}
