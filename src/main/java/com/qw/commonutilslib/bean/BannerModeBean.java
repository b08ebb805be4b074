package com.qw.commonutilslib.bean;

/**
 * Marks the banner row of the recommend grid. The banners themselves come from the signed-in
 * user's home banner list.
 */
public class BannerModeBean extends BaseModel {
}
