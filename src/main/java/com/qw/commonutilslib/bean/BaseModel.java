package com.qw.commonutilslib.bean;

import java.io.Serializable;

/**
 * Common supertype of the list and response beans, so lists can mix banners and anchors.
 */
public class BaseModel implements Serializable {
}
