package com.qw.commonutilslib.b;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class StringArrayConverter {
    public String encode(String[] values) {
        return values == null ? null : new Gson().toJson(values);
    }

    public String[] decode(String text) {
        try {
            return new Gson().fromJson(text, String[].class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
