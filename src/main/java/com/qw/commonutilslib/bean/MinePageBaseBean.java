/*
 * Empty abstract base shared by AttentionUserListBean and VisitorResultBean, so both fit one list
 * type.
 */
package com.qw.commonutilslib.bean;

public abstract class MinePageBaseBean {
}
