/*
 * Holds one attention user id as a String, which can be set but not read here.
 */
package com.qw.commonutilslib.bean;

public class AttentionRequestIdBean {
  private String attentionUserId;

  public void setAttentionUserId(String attentionUserId) { this.attentionUserId = attentionUserId; }
}
