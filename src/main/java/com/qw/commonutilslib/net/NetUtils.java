package com.qw.commonutilslib.net;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class NetUtils {
    /**
     * Urls, IPv4 addresses and domain:port pairs, i.e. network internals of a failed request.
     */
    private static final Pattern NETWORK_DETAIL = Pattern.compile(
            "(?i)(https?://|\\b\\d{1,3}(\\.\\d{1,3}){3}\\b|\\b([a-z0-9-]+\\.)+[a-z]+:\\d{2,5}\\b|\\blocalhost:\\d+)");

    /**
     * True when the text exposes network internals (an url, an IP address, a host:port) and so
     * must not be shown to the user as it is.
     */
    public static boolean isBlocked(String text) {
        return !TextUtils.isEmpty(text) && NETWORK_DETAIL.matcher(text).find();
    }
}
