/*
 * Singleton facade that stores string values by delegating to SpUtils and its preferences file.
 */
package com.qw.commonutilslib;

public class PreferenceUtils {
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        SpUtils.getInstance().putString(key, value);
    }
}
