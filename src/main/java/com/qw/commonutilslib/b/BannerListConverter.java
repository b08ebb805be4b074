package com.qw.commonutilslib.b;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.qw.commonutilslib.bean.BannerItemBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a banner list in one TEXT column as JSON. null stays null both ways; text that is not a
 * JSON list reads back as null.
 */
public class BannerListConverter {

    private static final Gson GSON = new Gson();
    private static final Type TYPE = new TypeToken<List<BannerItemBean>>() {
    }.getType();

    public String encode(List<BannerItemBean> banners) {
        return banners == null ? null : GSON.toJson(banners, TYPE);
    }

    public List<BannerItemBean> decode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(text, TYPE);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
