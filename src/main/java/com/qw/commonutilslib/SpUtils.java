/*
 * Singleton over one private SharedPreferences file. prefs() looks up the file on every call
 * through Utils.getContext, so Utils must be able to supply the Application.
 */
package com.qw.commonutilslib;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences("yjlive_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "", never null.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background without reporting
        // failure.
        prefs().edit().putString(key, value).apply();
    }
}
