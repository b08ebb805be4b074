/*
 * Mutable holder for one user's account, profile, balance and feature-switch data, with a plain
 * getter and setter for each field plus two extra readers at the end. The no-argument constructor
 * leaves every reference null, every number 0 and every boolean false. The all-argument
 * constructor copies each parameter into the field of the same name, in declaration order. Only
 * canCheckCombo() interprets a value; every other accessor just returns or stores its field. Lists
 * and the array are kept by reference, never copied.
 */
package com.qw.commonutilslib.bean;

import java.util.List;

public class UserDetailInfoBean {
  /**
   * Stored as long, while AttentionUserListBean and VisitorResultBean keep their user ids as int.
   * Narrowing a value from here into those beans breaks for ids above 2147483647.
   */
  private long userId;
  private String loginName;
  private String userName;
  private String nickName;
  private String email;
  private String phonenumber;
  private String sex;
  private String avatar;
  private String userNumber;
  private String level;
  private String theTerm;
  private long currencyNumber;
  /**
   * A long here but a String in AnchorDetailInfoResultBean, so moving the value between the two
   * beans needs a conversion.
   */
  private long wealthValue;
  private int age;
  private String province;
  private String city;
  private String currentCity;
  private String height;
  private String emotion;
  private String career;
  private String tag;
  private String signature;
  /**
   * isPhone, isWx, isQq and isUnion are real booleans, whereas isRealname just below is a String.
   * Callers must test these four as booleans and compare isRealname as text.
   */
  private boolean isPhone;
  private boolean isWx;
  private boolean isQq;
  private boolean isUnion;
  private String isRealname;
  /**
   * Read by both getIsAnchor() and isIsAnchor(). Both return this one field, so the two readers
   * can never disagree.
   */
  private boolean isAnchor;
  private boolean isPopup;
  private String imAccount;
  private String imPassword;
  /**
   * The Desc fields are stored apart from emotion, career and tag above, and no setter updates its
   * partner. After setEmotion, the old emotionDesc stays until setEmotionDesc is also called.
   */
  private String emotionDesc;
  private String careerDesc;
  private String tagDesc;
  private boolean admin;
  /**
   * A float, unlike the long currencyNumber and wealthValue. It can hold fractions such as 12.5,
   * but above 16777216 not every whole number is exact.
   */
  private float ingotNumber;
  private String theTermDesc;
  private int visitorsNumber;
  private int fanNumber;
  private int attentionNumber;
  /**
   * The status and its description are separate strings. As with the other Desc pairs, neither is
   * derived from the other here.
   */
  private String userOnlineStatus;
  private String userOnlineStatusDesc;
  private String voiceTag;
  private int voiceLength;
  private String superiorId;
  private String groupId;
  private String paymentType;
  /**
   * Kept as text; canCheckCombo() at the end treats only the exact string "1" as true.
   */
  private String canCheckCombo;
  private String wechat;
  private String wechatVisible;
  /**
   * A long, while superiorId and groupId above are Strings, so ids in this bean don't share one
   * type.
   */
  private long secretaryId;
  /**
   * The audit fields are separate from avatar, nickName and signature. Each getter returns only
   * its own field, so reading nickName never falls back to auditNickName, or the reverse.
   */
  private String auditAvatar;
  private String auditNickName;
  private String auditSignature;
  private int refreshTime;
  /**
   * This field and several switches below (canSignIn, isChargeCall, videoStatus, helloStatus) are
   * Strings. Apart from canCheckCombo, no method here turns them into booleans, so callers compare
   * the text themselves.
   */
  private String showCurrencyNumber;
  private String canSignIn;
  private String isChargeCall;
  /**
   * Both banner lists are null after the no-argument constructor, so readers must handle null as
   * well as an empty list.
   */
  private List<BannerItemBean> homeBanner;
  private List<BannerItemBean> mineBanner;
  /**
   * The array is stored and returned by reference, so writing into the result of
   * getIntimateNotice() changes this bean too.
   */
  private String[] intimateNotice;
  private int vipType;
  private String registerReward;
  private String messageAlert;
  /**
   * Price and count values such as wechatPriceNumber and vipPriorityCount are Strings and are
   * never parsed here. A caller doing arithmetic must parse them and handle null or non-numeric
   * text.
   */
  private String wechatPriceNumber;
  private String videoStatus;
  private String helloStatus;
  private String vipPriorityReply;
  private String vipPriorityCount;
  private String complainNotice;
  private String firstChargeLb;

  /**
   * Leaves every field at its Java default until the setters fill it.
   */
  public UserDetailInfoBean() {
  }

  /**
   * Takes 71 positional parameters in field declaration order. Many neighbours share a type (long
   * currencyNumber then long wealthValue, long runs of Strings), so swapping two arguments still
   * compiles and silently fills the wrong fields.
   */
  public UserDetailInfoBean(long userId, String loginName, String userName, String nickName, String email,
      String phonenumber, String sex, String avatar, String userNumber, String level, String theTerm,
      long currencyNumber, long wealthValue, int age, String province, String city, String currentCity,
      String height, String emotion, String career, String tag, String signature, boolean isPhone,
      boolean isWx, boolean isQq, boolean isUnion, String isRealname, boolean isAnchor, boolean isPopup,
      String imAccount, String imPassword, String emotionDesc, String careerDesc, String tagDesc,
      boolean admin, float ingotNumber, String theTermDesc, int visitorsNumber, int fanNumber,
      int attentionNumber, String userOnlineStatus, String userOnlineStatusDesc, String voiceTag,
      int voiceLength, String superiorId, String groupId, String paymentType, String canCheckCombo,
      String wechat, String wechatVisible, long secretaryId, String auditAvatar, String auditNickName,
      String auditSignature, int refreshTime, String showCurrencyNumber, String canSignIn,
      String isChargeCall, List<BannerItemBean> homeBanner, List<BannerItemBean> mineBanner,
      String[] intimateNotice, int vipType, String registerReward, String messageAlert,
      String wechatPriceNumber, String videoStatus, String helloStatus, String vipPriorityReply,
      String vipPriorityCount, String complainNotice, String firstChargeLb) {
    // Each line copies one parameter into its namesake field. homeBanner, mineBanner and
    // intimateNotice keep the exact references the caller passed.
    this.userId = userId;
    this.loginName = loginName;
    this.userName = userName;
    this.nickName = nickName;
    this.email = email;
    this.phonenumber = phonenumber;
    this.sex = sex;
    this.avatar = avatar;
    this.userNumber = userNumber;
    this.level = level;
    this.theTerm = theTerm;
    this.currencyNumber = currencyNumber;
    this.wealthValue = wealthValue;
    this.age = age;
    this.province = province;
    this.city = city;
    this.currentCity = currentCity;
    this.height = height;
    this.emotion = emotion;
    this.career = career;
    this.tag = tag;
    this.signature = signature;
    this.isPhone = isPhone;
    this.isWx = isWx;
    this.isQq = isQq;
    this.isUnion = isUnion;
    this.isRealname = isRealname;
    this.isAnchor = isAnchor;
    this.isPopup = isPopup;
    this.imAccount = imAccount;
    this.imPassword = imPassword;
    this.emotionDesc = emotionDesc;
    this.careerDesc = careerDesc;
    this.tagDesc = tagDesc;
    this.admin = admin;
    this.ingotNumber = ingotNumber;
    this.theTermDesc = theTermDesc;
    this.visitorsNumber = visitorsNumber;
    this.fanNumber = fanNumber;
    this.attentionNumber = attentionNumber;
    this.userOnlineStatus = userOnlineStatus;
    this.userOnlineStatusDesc = userOnlineStatusDesc;
    this.voiceTag = voiceTag;
    this.voiceLength = voiceLength;
    this.superiorId = superiorId;
    this.groupId = groupId;
    this.paymentType = paymentType;
    this.canCheckCombo = canCheckCombo;
    this.wechat = wechat;
    this.wechatVisible = wechatVisible;
    this.secretaryId = secretaryId;
    this.auditAvatar = auditAvatar;
    this.auditNickName = auditNickName;
    this.auditSignature = auditSignature;
    this.refreshTime = refreshTime;
    this.showCurrencyNumber = showCurrencyNumber;
    this.canSignIn = canSignIn;
    this.isChargeCall = isChargeCall;
    this.homeBanner = homeBanner;
    this.mineBanner = mineBanner;
    this.intimateNotice = intimateNotice;
    this.vipType = vipType;
    this.registerReward = registerReward;
    this.messageAlert = messageAlert;
    this.wechatPriceNumber = wechatPriceNumber;
    this.videoStatus = videoStatus;
    this.helloStatus = helloStatus;
    this.vipPriorityReply = vipPriorityReply;
    this.vipPriorityCount = vipPriorityCount;
    this.complainNotice = complainNotice;
    this.firstChargeLb = firstChargeLb;
  }

  public long getUserId() { return userId; }
  public void setUserId(long userId) { this.userId = userId; }
  public String getLoginName() { return loginName; }
  public void setLoginName(String loginName) { this.loginName = loginName; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getNickName() { return nickName; }
  public void setNickName(String nickName) { this.nickName = nickName; }
  public String getEmail() { return email; }
  public void setEmail(String email) { this.email = email; }
  public String getPhonenumber() { return phonenumber; }
  public void setPhonenumber(String phonenumber) { this.phonenumber = phonenumber; }
  public String getSex() { return sex; }
  public void setSex(String sex) { this.sex = sex; }
  public String getAvatar() { return avatar; }
  public void setAvatar(String avatar) { this.avatar = avatar; }
  public String getUserNumber() { return userNumber; }
  public void setUserNumber(String userNumber) { this.userNumber = userNumber; }
  public String getLevel() { return level; }
  public void setLevel(String level) { this.level = level; }
  public String getTheTerm() { return theTerm; }
  public void setTheTerm(String theTerm) { this.theTerm = theTerm; }
  public long getCurrencyNumber() { return currencyNumber; }
  public void setCurrencyNumber(long currencyNumber) { this.currencyNumber = currencyNumber; }
  public long getWealthValue() { return wealthValue; }
  public void setWealthValue(long wealthValue) { this.wealthValue = wealthValue; }
  public int getAge() { return age; }
  public void setAge(int age) { this.age = age; }
  public String getProvince() { return province; }
  public void setProvince(String province) { this.province = province; }
  public String getCity() { return city; }
  public void setCity(String city) { this.city = city; }
  public String getCurrentCity() { return currentCity; }
  public void setCurrentCity(String currentCity) { this.currentCity = currentCity; }
  public String getHeight() { return height; }
  public void setHeight(String height) { this.height = height; }
  public String getEmotion() { return emotion; }
  public void setEmotion(String emotion) { this.emotion = emotion; }
  public String getCareer() { return career; }
  public void setCareer(String career) { this.career = career; }
  public String getTag() { return tag; }
  public void setTag(String tag) { this.tag = tag; }
  public String getSignature() { return signature; }
  public void setSignature(String signature) { this.signature = signature; }
  /**
   * Boolean flags are read through getIsX methods; only isAnchor also has an is-prefixed reader,
   * isIsAnchor(), at the end.
   */
  public boolean getIsPhone() { return isPhone; }
  public void setIsPhone(boolean isPhone) { this.isPhone = isPhone; }
  public boolean getIsWx() { return isWx; }
  public void setIsWx(boolean isWx) { this.isWx = isWx; }
  public boolean getIsQq() { return isQq; }
  public void setIsQq(boolean isQq) { this.isQq = isQq; }
  public boolean getIsUnion() { return isUnion; }
  public void setIsUnion(boolean isUnion) { this.isUnion = isUnion; }
  public String getIsRealname() { return isRealname; }
  public void setIsRealname(String isRealname) { this.isRealname = isRealname; }
  public boolean getIsAnchor() { return isAnchor; }
  public void setIsAnchor(boolean isAnchor) { this.isAnchor = isAnchor; }
  public boolean getIsPopup() { return isPopup; }
  public void setIsPopup(boolean isPopup) { this.isPopup = isPopup; }
  public String getImAccount() { return imAccount; }
  public void setImAccount(String imAccount) { this.imAccount = imAccount; }
  public String getImPassword() { return imPassword; }
  public void setImPassword(String imPassword) { this.imPassword = imPassword; }
  public String getEmotionDesc() { return emotionDesc; }
  public void setEmotionDesc(String emotionDesc) { this.emotionDesc = emotionDesc; }
  public String getCareerDesc() { return careerDesc; }
  public void setCareerDesc(String careerDesc) { this.careerDesc = careerDesc; }
  public String getTagDesc() { return tagDesc; }
  public void setTagDesc(String tagDesc) { this.tagDesc = tagDesc; }
  public boolean getAdmin() { return admin; }
  public void setAdmin(boolean admin) { this.admin = admin; }
  public float getIngotNumber() { return ingotNumber; }
  public void setIngotNumber(float ingotNumber) { this.ingotNumber = ingotNumber; }
  public String getTheTermDesc() { return theTermDesc; }
  public void setTheTermDesc(String theTermDesc) { this.theTermDesc = theTermDesc; }
  public int getVisitorsNumber() { return visitorsNumber; }
  public void setVisitorsNumber(int visitorsNumber) { this.visitorsNumber = visitorsNumber; }
  public int getFanNumber() { return fanNumber; }
  public void setFanNumber(int fanNumber) { this.fanNumber = fanNumber; }
  public int getAttentionNumber() { return attentionNumber; }
  public void setAttentionNumber(int attentionNumber) { this.attentionNumber = attentionNumber; }
  public String getUserOnlineStatus() { return userOnlineStatus; }
  public void setUserOnlineStatus(String userOnlineStatus) { this.userOnlineStatus = userOnlineStatus; }
  public String getUserOnlineStatusDesc() { return userOnlineStatusDesc; }
  public void setUserOnlineStatusDesc(String userOnlineStatusDesc) { this.userOnlineStatusDesc = userOnlineStatusDesc; }
  public String getVoiceTag() { return voiceTag; }
  public void setVoiceTag(String voiceTag) { this.voiceTag = voiceTag; }
  public int getVoiceLength() { return voiceLength; }
  public void setVoiceLength(int voiceLength) { this.voiceLength = voiceLength; }
  public String getSuperiorId() { return superiorId; }
  public void setSuperiorId(String superiorId) { this.superiorId = superiorId; }
  public String getGroupId() { return groupId; }
  public void setGroupId(String groupId) { this.groupId = groupId; }
  public String getPaymentType() { return paymentType; }
  public void setPaymentType(String paymentType) { this.paymentType = paymentType; }
  public String getCanCheckCombo() { return canCheckCombo; }
  public void setCanCheckCombo(String canCheckCombo) { this.canCheckCombo = canCheckCombo; }
  public String getWechat() { return wechat; }
  public void setWechat(String wechat) { this.wechat = wechat; }
  public String getWechatVisible() { return wechatVisible; }
  public void setWechatVisible(String wechatVisible) { this.wechatVisible = wechatVisible; }
  public long getSecretaryId() { return secretaryId; }
  public void setSecretaryId(long secretaryId) { this.secretaryId = secretaryId; }
  public String getAuditAvatar() { return auditAvatar; }
  public void setAuditAvatar(String auditAvatar) { this.auditAvatar = auditAvatar; }
  public String getAuditNickName() { return auditNickName; }
  public void setAuditNickName(String auditNickName) { this.auditNickName = auditNickName; }
  public String getAuditSignature() { return auditSignature; }
  public void setAuditSignature(String auditSignature) { this.auditSignature = auditSignature; }
  public int getRefreshTime() { return refreshTime; }
  public void setRefreshTime(int refreshTime) { this.refreshTime = refreshTime; }
  public String getShowCurrencyNumber() { return showCurrencyNumber; }
  public void setShowCurrencyNumber(String showCurrencyNumber) { this.showCurrencyNumber = showCurrencyNumber; }
  public String getCanSignIn() { return canSignIn; }
  public void setCanSignIn(String canSignIn) { this.canSignIn = canSignIn; }
  public String getIsChargeCall() { return isChargeCall; }
  public void setIsChargeCall(String isChargeCall) { this.isChargeCall = isChargeCall; }
  /**
   * Returns the live list, so adding or removing items through it changes this bean; the same
   * holds for getMineBanner.
   */
  public List<BannerItemBean> getHomeBanner() { return homeBanner; }
  public void setHomeBanner(List<BannerItemBean> homeBanner) { this.homeBanner = homeBanner; }
  public List<BannerItemBean> getMineBanner() { return mineBanner; }
  public void setMineBanner(List<BannerItemBean> mineBanner) { this.mineBanner = mineBanner; }
  public String[] getIntimateNotice() { return intimateNotice; }
  public void setIntimateNotice(String[] intimateNotice) { this.intimateNotice = intimateNotice; }
  public int getVipType() { return vipType; }
  public void setVipType(int vipType) { this.vipType = vipType; }
  public String getRegisterReward() { return registerReward; }
  public void setRegisterReward(String registerReward) { this.registerReward = registerReward; }
  public String getMessageAlert() { return messageAlert; }
  public void setMessageAlert(String messageAlert) { this.messageAlert = messageAlert; }
  public String getWechatPriceNumber() { return wechatPriceNumber; }
  public void setWechatPriceNumber(String wechatPriceNumber) { this.wechatPriceNumber = wechatPriceNumber; }
  public String getVideoStatus() { return videoStatus; }
  public void setVideoStatus(String videoStatus) { this.videoStatus = videoStatus; }
  public String getHelloStatus() { return helloStatus; }
  public void setHelloStatus(String helloStatus) { this.helloStatus = helloStatus; }
  public String getVipPriorityReply() { return vipPriorityReply; }
  public void setVipPriorityReply(String vipPriorityReply) { this.vipPriorityReply = vipPriorityReply; }
  public String getVipPriorityCount() { return vipPriorityCount; }
  public void setVipPriorityCount(String vipPriorityCount) { this.vipPriorityCount = vipPriorityCount; }
  public String getComplainNotice() { return complainNotice; }
  public void setComplainNotice(String complainNotice) { this.complainNotice = complainNotice; }
  public String getFirstChargeLb() { return firstChargeLb; }
  public void setFirstChargeLb(String firstChargeLb) { this.firstChargeLb = firstChargeLb; }
  /**
   * A second reader for the isAnchor field that returns the same value as getIsAnchor().
   */
  public boolean isIsAnchor() { return isAnchor; }
  /**
   * True only when canCheckCombo is exactly "1"; "0", "true", " 1" and null all give false.
   * Calling equals on the literal keeps a null field from throwing.
   */
  public boolean canCheckCombo() { return "1".equals(canCheckCombo); }
}
