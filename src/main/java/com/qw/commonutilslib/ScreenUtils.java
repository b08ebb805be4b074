/*
 * Returns the status bar height by delegating to StatusBarUtils.
 */
package com.qw.commonutilslib;

import android.content.Context;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
