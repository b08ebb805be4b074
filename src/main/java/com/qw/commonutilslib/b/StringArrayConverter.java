package com.qw.commonutilslib.b;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Stores a String[] in one TEXT column as a JSON array. null stays null both ways; text that is
 * not a JSON array reads back as null.
 */
public class StringArrayConverter {

    private static final Gson GSON = new Gson();

    public String encode(String[] values) {
        return values == null ? null : GSON.toJson(values);
    }

    public String[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(text, String[].class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
