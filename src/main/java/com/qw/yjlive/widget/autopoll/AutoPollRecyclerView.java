/*
 * RecyclerView that scrolls itself: start posts pollTask, which moves 2px sideways and reposts
 * every 16ms while running; stop, or detaching from the window, clears the flag and the pending
 * post.
 */
package com.qw.yjlive.widget.autopoll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoPollRecyclerView extends RecyclerView {
    private boolean running;
    /**
     * Kept as one instance so removeCallbacks removes exactly what was posted.
     */
    private final Runnable pollTask = this::poll;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void poll() {
        if (running) {
            boolean reversed = getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) getLayoutManager()).getReverseLayout();
            // Moves left in a reversed linear layout and right otherwise.
            scrollBy(reversed ? -2 : 2, 0);
            postDelayed(pollTask, 16);
        }
    }

    public void start() {
        // Dropping a pending post first keeps repeated start calls from doubling the speed.
        removeCallbacks(pollTask);
        running = true;
        postDelayed(pollTask, 16);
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
