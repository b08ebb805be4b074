package com.qw.yjlive.widget.autopoll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls itself a few pixels every frame between start() and stop(). A
 * reversed layout scrolls the other way, so its content keeps moving into view.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long DELAY_MS = 16;
    private static final int STEP_PX = 2;

    private boolean running;
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            LayoutManager manager = getLayoutManager();
            boolean reversed = manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getReverseLayout();
            scrollBy(reversed ? -STEP_PX : STEP_PX, 0);
            postDelayed(this, DELAY_MS);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        removeCallbacks(pollTask);
        running = true;
        postDelayed(pollTask, DELAY_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
