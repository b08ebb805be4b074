package com.qw.commonutilslib.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second click arriving within {@link #MIN_CLICK_INTERVAL} ms of
 * the last accepted one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onViewClick();
        }
    }

    protected abstract void onViewClick();
}
