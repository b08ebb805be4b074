/*
 * Empty Serializable base; subclasses such as BannerModeBean inherit Serializable from it.
 */
package com.qw.commonutilslib.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
