/*
 * Flags null text, and text that trims and lowercases to one of the listed placeholder words, e.g.
 * " OK " or "Null".
 */
package com.qw.commonutilslib;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MessageFilter {
    private static final List<String> EMPTY_WORDS = Arrays.asList("null", "success", "ok");

    public static boolean isFiltered(String text) {
        return text == null || EMPTY_WORDS.contains(text.trim().toLowerCase(Locale.ROOT));
    }
}
