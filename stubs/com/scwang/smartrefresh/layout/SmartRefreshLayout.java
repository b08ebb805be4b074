// Stand-in for the SmartRefreshLayout library (v1): pull down to refresh, pull up to load more, with text indicators.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int triggerHeight; // indicator height, and how far a (halved) drag must go to start
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downX;
    private float downY;
    private int dragMode; // 1 pulling down, -1 pulling up

    /**
     * This stub has only the inflation constructor and ignores the XML attributes; the library
     * also offers SmartRefreshLayout(Context) and reads its own attributes, such as the enable
     * flags.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = indicator(context);
        addView(header);
        footer = indicator(context);
        addView(footer);
    }

    /**
     * Each indicator is a plain line of gray text here, rather than the library's animated header
     * and footer views.
     */
    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(13);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        return view;
    }

    // The content view goes between header and footer and fills the rest.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        boolean indicator = child == header || child == footer;
        super.addView(child, indicator ? index : indexOfChild(header) + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, 0, indicator ? 0 : 1));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    private void startRefresh() {
        refreshing = true;
        show(header, triggerHeight, "正在刷新...");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        show(footer, triggerHeight, "正在加载...");
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private static void show(TextView view, int height, String text) {
        view.setText(text);
        view.getLayoutParams().height = height;
        view.setVisibility(height > 0 ? VISIBLE : GONE);
        view.requestLayout();
    }

    /**
     * The header hides at once here, whereas the library animates it closed.
     */
    @Override
    public void finishRefresh() {
        refreshing = false;
        show(header, 0, "");
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        show(footer, 0, "");
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragMode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragMode == 0) {
            dragMode = dragDirection(ev);
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onInterceptTouchEvent(ev);
        int action = ev.getActionMasked();
        int height = Math.min(2 * triggerHeight, (int) Math.max(0, (Math.abs(ev.getY() - downY) - touchSlop) / 2));
        boolean ready = height >= triggerHeight;
        if (action == MotionEvent.ACTION_MOVE) {
            if (dragMode > 0) {
                show(header, height, ready ? "释放立即刷新" : "下拉刷新");
            } else if (dragMode < 0) {
                show(footer, height, ready ? "释放立即加载" : "上拉加载更多");
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ready &= action == MotionEvent.ACTION_UP;
            if (dragMode > 0 && ready) {
                startRefresh();
            } else if (dragMode < 0 && ready) {
                startLoadMore();
            } else if (dragMode != 0) {
                finishRefresh();
                finishLoadMore();
            }
            dragMode = 0;
        } else if (action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    // 1 for a pull down where nothing can scroll up, -1 for a pull up where nothing can scroll down, else 0.
    private int dragDirection(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (refreshing || loading || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return 0;
        }
        if (dy > 0 && refreshEnabled && !canScroll(this, -1, downX, downY)) {
            return 1;
        }
        return dy < 0 && loadMoreEnabled && !canScroll(this, 1, downX, downY) ? -1 : 0;
    }

    // Whether v, or the view under (x, y) inside it, can still scroll that way.
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float px = x + group.getScrollX();
            float py = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && px >= child.getLeft() && px < child.getRight()
                        && py >= child.getTop() && py < child.getBottom()
                        && canScroll(child, direction, px - child.getLeft(), py - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }
}
