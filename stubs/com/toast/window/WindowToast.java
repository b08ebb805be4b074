// Stand-in for the WindowToast library: a toast drawn inside the activity's window (a text view added
// to its decor view), for when system toasts are not allowed. It removes itself after the duration.
package com.toast.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class WindowToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    private final Activity activity;
    private final String text;
    private final int duration;

    private WindowToast(Activity activity, String text, int duration) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    public static WindowToast makeText(Activity activity, String text, int duration) {
        return new WindowToast(activity, text, duration);
    }

    /**
     * Does nothing without a live activity.
     */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        int pad = (int) (12 * density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        view.setBackground(bg);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.postDelayed(() -> decor.removeView(view), duration == LENGTH_LONG ? 3500 : 2000);
    }
}
