package com.qw.commonutilslib;

/** The same settings store as SpUtils, under the name some screens use. */
public class PreferenceUtils {

    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        SpUtils.getInstance().putString(key, value);
    }
}
