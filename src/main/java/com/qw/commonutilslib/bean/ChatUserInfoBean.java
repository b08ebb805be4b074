/*
 * Read-only chat peer details: a long user id plus nickname, IM account and wechat strings, with
 * no setters.
 */
package com.qw.commonutilslib.bean;

public class ChatUserInfoBean {
  private long userId;
  private String nickName;
  private String imAccount;
  private String wechat;

  public long getUserId() { return userId; }
  public String getNickName() { return nickName; }
  public String getImAccount() { return imAccount; }
  public String getWechat() { return wechat; }
}
