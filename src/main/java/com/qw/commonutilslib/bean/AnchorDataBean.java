/*
 * Anchor profile values held as strings. The display getters return "" for null or blank input,
 * and height gets a "cm" suffix, e.g. "170" becomes "170cm". Age has a setter but no getter.
 */
package com.qw.commonutilslib.bean;

public class AnchorDataBean implements IAnchorDetailItemBaseBean {
  private String age;
  private String height;
  private String emotion;
  private String career;

  public void setAge(String age) { this.age = age; }
  public void setHeight(String height) { this.height = height; }
  public void setEmotion(String emotion) { this.emotion = emotion; }
  public void setCareer(String career) { this.career = career; }
  public String getHeightStr() { return isEmpty(height) ? "" : height + "cm"; }
  public String getEmotionStr() { return isEmpty(emotion) ? "" : emotion; }
  public String getCareerStr() { return isEmpty(career) ? "" : career; }
  /**
   * Whitespace-only text counts as empty after trimming.
   */
  private static boolean isEmpty(String value) { return value == null || value.trim().isEmpty(); }
}
