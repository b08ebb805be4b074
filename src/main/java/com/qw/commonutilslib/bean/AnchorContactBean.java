/*
 * Typed as an IAnchorDetailItemBaseBean, it holds a phone number that can only be set here.
 */
package com.qw.commonutilslib.bean;

public class AnchorContactBean implements IAnchorDetailItemBaseBean {
  private String phonenumber;

  public void setPhonenumber(String phonenumber) { this.phonenumber = phonenumber; }
}
