/*
 * Writes a message at debug level under the tag "DebugLog", and prints a null message as "null".
 */
package com.qw.commonutilslib;

import android.util.Log;

public class DebugLog {

    public static void log(String msg) {
        Log.d("DebugLog", String.valueOf(msg));
    }
}
