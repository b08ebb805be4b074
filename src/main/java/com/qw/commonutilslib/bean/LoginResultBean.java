/*
 * Holds the fields of a login response and, through some accessors, also writes values into shared
 * UserManager state. Reading the VIP priority count stores its parsed integer in a static
 * UserManager field. Setting the intimate notices or the currency display value saves them through
 * the UserManager singleton. That shared state is therefore only updated when these particular
 * getters or setters are actually called. The other accessors only read or write their own field.
 */
package com.qw.commonutilslib.bean;

import com.qw.commonutilslib.StringUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.utils.AgeUtils;

public class LoginResultBean extends BaseModel {
  private boolean hasSuperiorId;//是否填写了推荐人
  private boolean isNew;//是否是新用户
  private String token;
  private String sex;
  private UserDetailInfoBean userVo;
  private boolean isSecretary;//是否是秘书
  private long secretaryId;//秘书id
  private String complainNotice;//举报对方
  /**
   * Defaults to "1", so priority reply counts as on unless the response supplies another value.
   */
  private String vipPriorityReply = "1";//	用户VIP优先回复看见「1:开 其他:关」
  /**
   * Defaults to "0" until a response value replaces it.
   */
  private String vipPriorityCount = "0";//	用户VIP优先回复次数
  private String[] intimateNotice;
  private String showCurrencyNumber;

  public boolean isHasSuperiorId() {
    return hasSuperiorId;
  }

  public void setHasSuperiorId(boolean hasSuperiorId) {
    this.hasSuperiorId = hasSuperiorId;
  }

  public boolean isIsNew() {
    return isNew;
  }

  public void setIsNew(boolean isNew) {
    this.isNew = isNew;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getSex() {
    return sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public UserDetailInfoBean getUserVo() {
    return userVo;
  }

  public void setUserVo(UserDetailInfoBean userVo) {
    this.userVo = userVo;
  }

  public boolean isSecretary() {
    return isSecretary;
  }

  public void setSecretary(boolean secretary) {
    isSecretary = secretary;
  }

  public long getSecretaryId() {
    return secretaryId;
  }

  public void setSecretaryId(long secretaryId) {
    this.secretaryId = secretaryId;
  }

  public String getComplainNotice() {
    return complainNotice;
  }

  public void setComplainNotice(String complainNotice) {
    this.complainNotice = complainNotice;
  }

  public String getVipPriorityReply() {
    return vipPriorityReply;
  }

  public void setVipPriorityReply(String vipPriorityReply) {
    this.vipPriorityReply = vipPriorityReply;
  }

  /**
   * This getter has a side effect: each call copies the count into UserManager, so the static
   * value is stale until it is read here.
   */
  public String getVipPriorityCount() {
    // Only numeric text is parsed, e.g. "3" sets UserManager.vipPriorityCount to 3; non-numeric
    // text leaves the static count unchanged while still being returned.
    if (StringUtils.isNumeric(vipPriorityCount)) {
      UserManager.vipPriorityCount = Integer.parseInt(vipPriorityCount);
    }
    return vipPriorityCount;
  }

  public void setVipPriorityCount(String vipPriorityCount) {
    this.vipPriorityCount = vipPriorityCount;
  }

  public boolean isVipReplyPriority() {
    // True only when the stored value matches "1" under AgeUtils.isEqual; any other value,
    // including a replaced default, reads as off.
    return AgeUtils.isEqual("1", vipPriorityReply);
  }

  public String[] getIntimateNotice() {
    return intimateNotice;
  }

  public void setIntimateNotice(String[] intimateNotice) {
    this.intimateNotice = intimateNotice;
    // Saved on every call, so passing null or an empty array also overwrites what UserManager
    // holds.
    UserManager.getInstance().saveIntimateNotice(intimateNotice);
  }

  public String getShowCurrencyNumber() {
    return showCurrencyNumber;
  }

  public void setShowCurrencyNumber(String showCurrencyNumber) {
    // Persisted before the field is assigned, so UserManager receives the value even if nothing
    // later reads this bean.
    UserManager.getInstance().saveShowCurrencyNumber(showCurrencyNumber);
    this.showCurrencyNumber = showCurrencyNumber;
  }
}
