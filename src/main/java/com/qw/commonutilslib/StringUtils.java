package com.qw.commonutilslib;

public class StringUtils {

    // Digits only, as few as Integer.parseInt takes
    public static boolean isNumeric(String value) {
        return value != null && value.matches("\\d{1,9}");
    }
}
