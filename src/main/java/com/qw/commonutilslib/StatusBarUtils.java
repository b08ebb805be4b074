package com.qw.commonutilslib;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtils {

    /**
     * The system's status_bar_height dimension; 24dp when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return (int) (24 * res.getDisplayMetrics().density + 0.5f);
    }
}
