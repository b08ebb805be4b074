/*
 * Read-only media entry: an int mediaType, text content, media and cover URLs, and a creation time
 * kept as a string.
 */
package com.qw.commonutilslib.bean;

public class UserMediaInfo {
  private int mediaType;
  private String content;
  private String mediaUrl;
  private String coverUrl;
  private String createTime;

  public String getContent() { return content; }
  public int getMediaType() { return mediaType; }
  public String getMediaUrl() { return mediaUrl; }
  public String getCoverUrl() { return coverUrl; }
  public String getCreateTime() { return createTime; }
}
