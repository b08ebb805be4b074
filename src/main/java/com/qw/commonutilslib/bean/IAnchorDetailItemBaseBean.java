package com.qw.commonutilslib.bean;

/**
 * 主播详情资料项的公共类型
 */
public interface IAnchorDetailItemBaseBean {
}
