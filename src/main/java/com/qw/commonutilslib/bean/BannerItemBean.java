package com.qw.commonutilslib.bean;

import java.io.Serializable;

/**
 * Serializable banner entry with image URL, link URL and title, read only through getters.
 */
public class BannerItemBean implements Serializable {
  private String imgUrl;
  private String linkUrl;
  private String title;

  public String getImgUrl() { return imgUrl; }
  public String getLinkUrl() { return linkUrl; }
  public String getTitle() { return title; }
}
