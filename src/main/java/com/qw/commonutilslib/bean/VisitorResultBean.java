/*
 * Read-only visitor entry for the mine-page list; the visitor id is an int and createTime stays an
 * unparsed string.
 */
package com.qw.commonutilslib.bean;

public class VisitorResultBean extends MinePageBaseBean {
  private int visitorsUserId;
  private String nickName;
  private String avatar;
  private int age;
  private String createTime;

  public int getVisitorsUserId() { return visitorsUserId; }
  public String getNickName() { return nickName; }
  public String getAvatar() { return avatar; }
  public int getAge() { return age; }
  public String getCreateTime() { return createTime; }
}
