/*
 * Carries the quick-chat switch response as two raw string flags; no helper interprets them, so
 * callers must compare their values themselves.
 */
package com.qw.commonutilslib.bean;

/**
 * 快聊开关
 */
public class QueryQuickSwitchResultBean extends BaseModel {
  private String canQuickVideo;//是否可以快聊
  private String canQuickMessage;//消息回复开关是否开启

  public String getCanQuickVideo() {
    return canQuickVideo;
  }

  public void setCanQuickVideo(String canQuickVideo) {
    this.canQuickVideo = canQuickVideo;
  }

  public String getCanQuickMessage() {
    return canQuickMessage;
  }

  public void setCanQuickMessage(String canQuickMessage) {
    this.canQuickMessage = canQuickMessage;
  }
}
