/*
 * Mine-page list entry for an attention user that extends MinePageBaseBean, so it can share one
 * list with VisitorResultBean. Only the attention flag can change after creation.
 */
package com.qw.commonutilslib.bean;

public class AttentionUserListBean extends MinePageBaseBean {
  private int userId;
  private String nickName;
  private String avatar;
  private int age;
  private String signature;
  private boolean isAttention;

  public int getUserId() { return userId; }
  public String getNickName() { return nickName; }
  public String getAvatar() { return avatar; }
  public int getAge() { return age; }
  public String getSignature() { return signature; }
  public boolean isAttention() { return isAttention; }
  /**
   * Named setAttention to pair with isAttention(), matching a boolean property called attention
   * rather than the field name.
   */
  public void setAttention(boolean attention) { isAttention = attention; }
}
