package com.qw.commonutilslib.bean;

/**
 * A row of the signed-in user's visitors, fans or follows lists.
 */
public abstract class MinePageBaseBean {
}
