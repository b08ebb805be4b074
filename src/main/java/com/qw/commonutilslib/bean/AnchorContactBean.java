package com.qw.commonutilslib.bean;

/**
 * 主播联系方式
 */
public class AnchorContactBean implements IAnchorDetailItemBaseBean {
    private String phonenumber;

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
