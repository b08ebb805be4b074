/*
 * Anchor detail item for a section title that stores title text, a user id and an allowedView
 * flag, all write-only in this class.
 */
package com.qw.commonutilslib.bean;

public class AnchorTitleBean implements IAnchorDetailItemBaseBean {
  private String anchorItemTitle;
  private long userId;
  private boolean allowedView;

  public void setAnchorItemTitle(String anchorItemTitle) { this.anchorItemTitle = anchorItemTitle; }
  public void setUserId(long userId) { this.userId = userId; }
  public void setAllowedView(boolean allowedView) { this.allowedView = allowedView; }
}
