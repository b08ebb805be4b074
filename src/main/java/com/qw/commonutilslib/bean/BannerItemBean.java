package com.qw.commonutilslib.bean;

import java.io.Serializable;

/**
 * One home banner: its picture, the page it links to and its title.
 */
public class BannerItemBean implements Serializable {
    private String imgUrl;
    private String linkUrl;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }
}
