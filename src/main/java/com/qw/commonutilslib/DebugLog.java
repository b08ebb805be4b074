package com.qw.commonutilslib;

import android.util.Log;

/**
 * Debug logging under one tag, so player and list traces can be filtered together.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
