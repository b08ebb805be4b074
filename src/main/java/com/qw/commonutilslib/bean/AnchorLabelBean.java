/*
 * Anchor detail item carrying one tags string, with a getter and a setter.
 */
package com.qw.commonutilslib.bean;

public class AnchorLabelBean implements IAnchorDetailItemBaseBean {
  private String tags;

  public String getTags() { return tags; }
  public void setTags(String tags) { this.tags = tags; }
}
