package com.qw.commonutilslib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class AgeUtils {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * A plain decimal number with an optional minus sign: "3", "-1", "35.5". Blank, " 3", "1e3"
     * and "12a" are not.
     */
    public static boolean isNumeric(String value) {
        return value != null && NUMBER.matcher(value).matches();
    }

    /**
     * Age label such as "25岁". An age that is missing, not a number or not above zero gives "".
     */
    public static String format(Object age) {
        String text = age == null ? null : String.valueOf(age).trim();
        if (!isNumeric(text) || Double.parseDouble(text) <= 0) {
            return "";
        }
        return (int) Double.parseDouble(text) + "岁";
    }

    public static String formatAge(Object age) {
        return format(age);
    }
}
