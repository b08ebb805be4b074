package com.qw.commonutilslib.bean;

/**
 * Request body of follow / unfollow: the user to follow or unfollow.
 */
public class AttentionRequestIdBean {
    private String attentionUserId;

    public void setAttentionUserId(String attentionUserId) {
        this.attentionUserId = attentionUserId;
    }
}
