package com.qw.commonutilslib;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Texts that carry no message for the user (a server's bare status word or a stringified null)
 * are not toasted.
 */
public class MessageFilter {
    private static final Set<String> EMPTY_WORDS = new HashSet<>(Arrays.asList("null", "success", "ok"));

    public static boolean isFiltered(String text) {
        return text == null || EMPTY_WORDS.contains(text.trim().toLowerCase(Locale.ROOT));
    }
}
