package com.qw.commonutilslib;

import com.qw.commonutilslib.utils.AgeUtils;

public class StringUtils {

    public static boolean isNumeric(String value) {
        return AgeUtils.isNumeric(value);
    }
}
