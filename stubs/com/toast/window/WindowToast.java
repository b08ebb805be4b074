// Stand-in for the WindowToast library: a toast as a text view in the activity's decor view, removed after the duration.
package com.toast.window;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public class WindowToast {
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

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setBackgroundColor(0xCC000000);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.postDelayed(() -> decor.removeView(view), duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }
}
