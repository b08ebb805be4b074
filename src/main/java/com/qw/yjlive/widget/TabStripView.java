package com.qw.yjlive.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qw.commonutilslib.callback.OnItemClickListener;
import com.qw.yjlive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles; the current one is bold and larger. Style 0 is dark text for a light
 * header, style 1 white text for a coloured header.
 */
public class TabStripView extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<>();
    private int current;
    private int style;
    private OnItemClickListener<String> listener;

    public TabStripView(Context context) {
        this(context, null);
    }

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        tabs.clear();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            final String title = titles.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, title, position);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tabs.add(tab);
        }
        refresh();
    }

    public void setCurrentTab(int position) {
        current = position;
        refresh();
    }

    public void setStyle(int style) {
        this.style = style;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == current;
            int color;
            if (style == 1) {
                color = selected ? R.color.b_tab_selected_light : R.color.b_tab_normal_light;
            } else {
                color = selected ? R.color.b_tab_selected : R.color.b_tab_normal;
            }
            tab.setTextColor(getResources().getColor(color));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? (style == 1 ? 20 : 18) : 16);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setSelected(selected);
        }
    }
}
