/*
 * Read-only pair of tag and title strings for one bottom item.
 */
package com.qw.commonutilslib.bean;

public class MineBottomItemBean {
  private String tag;
  private String title;

  public String getTag() { return tag; }
  public String getTitle() { return title; }
}
