package com.qw.commonutilslib.bean;

/**
 * The chat partner's card: who they are in the IM and their WeChat id.
 */
public class ChatUserInfoBean {
    private long userId;
    private String nickName;
    private String avatar;
    private String sex;//0-女 1-男
    private String imAccount;
    private String wechat;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getWechat() {
        return wechat;
    }
}
