/*
 * Empty subclass of BaseModel; it adds nothing and is Serializable by inheritance.
 */
package com.qw.commonutilslib.bean;

public class BannerModeBean extends BaseModel {
}
