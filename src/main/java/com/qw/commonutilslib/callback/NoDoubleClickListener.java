/*
 * Drops any click that arrives within 500 ms of the last accepted one, timed by elapsedRealtime.
 * Accepted clicks are passed to onViewClick. The start value of -500 lets the first click through.
 */
package com.qw.commonutilslib.callback;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = -500;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            onViewClick();
        }
    }

    protected abstract void onViewClick();
}
