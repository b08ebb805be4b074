/*
 * Read-only anchor model built on BaseModel. It declares getters and no setters, so every field is
 * populated outside this class.
 */
package com.qw.commonutilslib.bean;

public class AnchorDetailBean extends BaseModel {
  private long userId;
  private String avatar;
  private String imAccount;
  /**
   * age is an int here, unlike the string age in AnchorDataBean.
   */
  private int age;
  private String sex;
  private String nickName;
  private String signature;
  private int status;
  private String userOnlineStatus;
  private String distanceKM;
  private long wealthValueGrade;
  /**
   * Kept as text. ChatDialogUtils.showChatDialog appends it as a per-minute price when it is
   * non-empty.
   */
  private String videoUnitPriceNumber;
  /**
   * videoUrl and video_url are separate fields with separate getters; neither falls back to the
   * other.
   */
  private String videoUrl;
  private String video_url;
  private String img_url;
  private String voiceTag;

  public long getUserId() { return userId; }
  public String getAvatar() { return avatar; }
  public String getImAccount() { return imAccount; }
  public int getAge() { return age; }
  public String getSex() { return sex; }
  public String getNickName() { return nickName; }
  public String getSignature() { return signature; }
  public int getStatus() { return status; }
  public String getUserOnlineStatus() { return userOnlineStatus; }
  public String getDistanceKM() { return distanceKM; }
  public long getWealthValueGrade() { return wealthValueGrade; }
  public String getVideoUnitPriceNumber() { return videoUnitPriceNumber; }
  public String getVideoUrl() { return videoUrl; }
  public String getVideo_url() { return video_url; }
  public String getImg_url() { return img_url; }
  public String getVoiceTag() { return voiceTag; }
}
