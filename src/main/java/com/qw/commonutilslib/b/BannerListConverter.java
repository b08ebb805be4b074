package com.qw.commonutilslib.b;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.qw.commonutilslib.bean.BannerItemBean;

import java.lang.reflect.Type;
import java.util.List;

public class BannerListConverter {
    private static final Type TYPE = new TypeToken<List<BannerItemBean>>() {}.getType();

    public String encode(List<BannerItemBean> banners) {
        return banners == null ? null : new Gson().toJson(banners, TYPE);
    }

    public List<BannerItemBean> decode(String text) {
        try {
            return new Gson().fromJson(text, TYPE);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
