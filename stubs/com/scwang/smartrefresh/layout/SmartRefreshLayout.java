/*
 * Stand-in for the SmartRefreshLayout library (v1, not served; v2 is another package and needs the
 * old support library): a vertical layout hosting one content view, with a text header shown while
 * pulling down / refreshing and a text footer shown while pulling up / loading more.
 * A refresh or load-more starts by dragging past the content's scroll edge, or by code through
 * autoRefresh()/autoLoadMore(); b()/c() end it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.c.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements j {
    private final TextView header;
    private final TextView footer;
    private View content;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    /** Indicator height, and how far (after damping) a drag must go to start the action. */
    private final int triggerHeight;
    private float downX;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragMode;
    private int dragHeight;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        header = indicator(context);
        footer = indicator(context);
        addView(header);
        addView(footer);
    }

    private TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        return view;
    }

    /** The header and footer keep their places; the one content view goes between them and fills the rest. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == header || child == footer) {
            super.addView(child, index, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            return;
        }
        if (content != null) {
            throw new IllegalStateException("SmartRefreshLayout hosts only one content view");
        }
        content = child;
        super.addView(child, indexOfChild(header) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh as if pulled down; false when refresh is disabled or busy. */
    public boolean autoRefresh() {
        if (!refreshEnabled || refreshing || loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    /** Starts a load-more as if pulled up; false when load-more is disabled or busy. */
    public boolean autoLoadMore() {
        if (!loadMoreEnabled || refreshing || loading) {
            return false;
        }
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        showIndicator(header, triggerHeight, "正在刷新...");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            b();
        }
    }

    private void startLoadMore() {
        loading = true;
        showIndicator(footer, triggerHeight, "正在加载...");
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            c();
        }
    }

    private void showIndicator(TextView view, int height, String text) {
        view.setText(text);
        view.getLayoutParams().height = height;
        view.setVisibility(height > 0 ? VISIBLE : GONE);
        view.requestLayout();
    }

    @Override
    public void b() {
        refreshing = false;
        showIndicator(header, 0, "");
    }

    @Override
    public void c() {
        loading = false;
        showIndicator(footer, 0, "");
    }

    @Override
    public void b(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void c(boolean enabled) {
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
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    dragMode = dragDirection(ev);
                }
                if (dragMode != 0) {
                    dragHeight = Math.min(2 * triggerHeight, (int) Math.max(0, (Math.abs(ev.getY() - downY) - touchSlop) / 2));
                    boolean ready = dragHeight >= triggerHeight;
                    if (dragMode > 0) {
                        showIndicator(header, dragHeight, ready ? "释放立即刷新" : "下拉刷新");
                    } else {
                        showIndicator(footer, dragHeight, ready ? "释放立即加载" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && dragHeight >= triggerHeight;
                if (dragMode > 0) {
                    if (release) {
                        startRefresh();
                    } else {
                        b();
                    }
                } else if (dragMode < 0) {
                    if (release) {
                        startLoadMore();
                    } else {
                        c();
                    }
                }
                dragMode = 0;
                dragHeight = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** 1 for a pull down at the content's top, -1 for a pull up at its bottom, else 0. */
    private int dragDirection(MotionEvent ev) {
        if (refreshing || loading || content == null) {
            return 0;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        float x = downX - content.getLeft();
        float y = downY - content.getTop();
        if (dy > 0 && refreshEnabled && !canScroll(content, -1, x, y)) {
            return 1;
        }
        if (dy < 0 && loadMoreEnabled && !canScroll(content, 1, x, y)) {
            return -1;
        }
        return 0;
    }

    /** Whether the view under (x, y), or one of its ancestors up to v, can still scroll that way. */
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
