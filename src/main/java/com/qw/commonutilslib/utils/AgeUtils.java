/*
 * Thin wrappers over TextUtils, plus an age formatter for any object whose trimmed string form is
 * a plain decimal number.
 */
package com.qw.commonutilslib.utils;

import android.text.TextUtils;

public class AgeUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isNumeric(String value) {
        // Accepts an optional minus sign and an optional fraction. "25", "-3" and "25.7" pass;
        // "+5", "1e3" and ".5" fail.
        return value != null && value.matches("-?\\d+(\\.\\d+)?");
    }

    public static String format(Object age) {
        String text = age == null ? null : String.valueOf(age).trim();
        // Non-numeric, zero or negative input gives "". Otherwise the fraction is dropped, so
        // "25.7" becomes 25 followed by the suffix.
        if (!isNumeric(text) || Double.parseDouble(text) <= 0) {
            return "";
        }
        return (int) Double.parseDouble(text) + "岁";
    }
}
