/*
 * greenDAO converter that stores a String array as JSON text via Gson. A null array maps to a null
 * column, and malformed or null text reads back as null.
 */
package com.qw.commonutilslib.b;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringArrayConverter implements PropertyConverter<String[], String> {
    @Override
    public String convertToDatabaseValue(String[] values) {
        return values == null ? null : new Gson().toJson(values);
    }

    @Override
    public String[] convertToEntityProperty(String text) {
        try {
            return new Gson().fromJson(text, String[].class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
