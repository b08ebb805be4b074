package com.qw.commonutilslib.bean;

/**
 * 主播详情分割线
 */
public class AnchorDividerBean implements IAnchorDetailItemBaseBean {
}
