/*
 * Holds one anchor's profile as plain fields read through getters. The only logic is in
 * getNickName2, which falls back to nickName. The only setter replaces the album list, so nothing
 * else changes after the fields are filled.
 */
package com.qw.commonutilslib.bean;

import java.util.List;

public class AnchorDetailInfoResultBean {
  private long userId;
  private String userNumber;
  private String imAccount;
  private String nickName;
  private String nickName2;
  private String avatar;
  private String sex;
  private int age;
  private String height;
  private String careerDesc;
  private String emotionDesc;
  private String tagDesc;
  private String signature;
  private String phonenumber;
  private String wechat;
  private String level;
  private int vipType;
  private int wealthValueGrade;
  private String wealthValue;
  private String userOnlineStatus;
  private int attentionNumber;
  /**
   * An int here, while AttentionUserListBean keeps its isAttention as a boolean, so the two can't
   * be compared directly.
   */
  private int isAttention;
  private String intimateValue;
  private int intimateThreshold;
  private List<String> albumList;
  private List<String> evaluationList;
  private List<GiftBean> comboGiftLogList;
  /**
   * Kept apart from comboGiftLogList; the getter returns this stored number, not the list's size,
   * so the two can differ.
   */
  private int comboGiftLogNumber;
  private boolean canGiftBC;
  private String videoUnitPriceDesc;
  private String voiceUnitPriceDesc;
  private boolean alreadyCall;
  private boolean black;

  public long getUserId() { return userId; }
  public String getUserNumber() { return userNumber; }
  public String getImAccount() { return imAccount; }
  public String getNickName() { return nickName; }
  /**
   * Uses nickName whenever nickName2 is null or empty, so a blank second name never reaches
   * callers. For example, nickName2 "" with nickName "A" returns "A". If both are null, the result
   * is null.
   */
  public String getNickName2() { return nickName2 == null || nickName2.isEmpty() ? nickName : nickName2; }
  public String getAvatar() { return avatar; }
  public String getSex() { return sex; }
  public int getAge() { return age; }
  public String getHeight() { return height; }
  public String getCareerDesc() { return careerDesc; }
  public String getEmotionDesc() { return emotionDesc; }
  public String getTagDesc() { return tagDesc; }
  public String getSignature() { return signature; }
  public String getPhonenumber() { return phonenumber; }
  public String getWechat() { return wechat; }
  public String getLevel() { return level; }
  public int getVipType() { return vipType; }
  public int getWealthValueGrade() { return wealthValueGrade; }
  public String getWealthValue() { return wealthValue; }
  public String getUserOnlineStatus() { return userOnlineStatus; }
  public int getAttentionNumber() { return attentionNumber; }
  public int getIsAttention() { return isAttention; }
  public String getIntimateValue() { return intimateValue; }
  public int getIntimateThreshold() { return intimateThreshold; }
  /**
   * Returns the stored reference, so changes a caller makes to the list show up in this bean.
   */
  public List<String> getAlbumList() { return albumList; }
  public void setAlbumList(List<String> albumList) { this.albumList = albumList; }
  public List<String> getEvaluationList() { return evaluationList; }
  public List<GiftBean> getComboGiftLogList() { return comboGiftLogList; }
  public int getComboGiftLogNumber() { return comboGiftLogNumber; }
  /**
   * Has no get or is prefix, unlike the other readers, so code looking for a getter by its prefix
   * won't find this flag.
   */
  public boolean canGiftBC() { return canGiftBC; }
  public String getVideoUnitPriceDesc() { return videoUnitPriceDesc; }
  public String getVoiceUnitPriceDesc() { return voiceUnitPriceDesc; }
  public boolean isAlreadyCall() { return alreadyCall; }
  public boolean isBlack() { return black; }
}
