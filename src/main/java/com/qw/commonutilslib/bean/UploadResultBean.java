/*
 * Read-only holder for a single URL string.
 */
package com.qw.commonutilslib.bean;

public class UploadResultBean {
  private String url;

  public String getUrl() { return url; }
}
