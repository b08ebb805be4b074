/*
 * Reports whether text contains network details, using one case-insensitive regex.
 */
package com.qw.commonutilslib.net;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class NetUtils {
    private static final Pattern NETWORK_DETAIL = Pattern.compile(
            "(?i)(https?://|\\b\\d{1,3}(\\.\\d{1,3}){3}\\b|\\b([a-z0-9-]+\\.)+[a-z]+:\\d{2,5}\\b|\\blocalhost:\\d+)");

    // Urls, IPv4 addresses, host:port
    public static boolean isBlocked(String text) {
        // Null or empty text gives false. find matches anywhere in the text, so "see host.com:8080
        // now" gives true.
        return !TextUtils.isEmpty(text) && NETWORK_DETAIL.matcher(text).find();
    }
}
