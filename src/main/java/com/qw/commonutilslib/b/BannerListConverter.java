/*
 * greenDAO converter that stores a List of BannerItemBean as one JSON text column and reads it
 * back with Gson.
 */
package com.qw.commonutilslib.b;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.qw.commonutilslib.bean.BannerItemBean;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

public class BannerListConverter implements PropertyConverter<List<BannerItemBean>, String> {
    /**
     * The TypeToken keeps the generic element type, so Gson builds BannerItemBean objects rather
     * than maps.
     */
    private static final Type TYPE = new TypeToken<List<BannerItemBean>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<BannerItemBean> banners) {
        // A null list is stored as a null column.
        return banners == null ? null : new Gson().toJson(banners, TYPE);
    }

    @Override
    public List<BannerItemBean> convertToEntityProperty(String text) {
        try {
            // Malformed JSON gives null instead of an exception, and a null column also reads back
            // as null.
            return new Gson().fromJson(text, TYPE);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
