package com.qw.commonutilslib;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value settings of the app, kept in one SharedPreferences file. */
public class SpUtils {

    private static final String FILE_NAME = "yjlive_prefs";
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when the key was never written. */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
