/*
 * Maps a tag string to a drawable resource id by exact match. Null and unlisted tags get the
 * default icon.
 */
package com.qw.commonutilslib.utils;

import com.qw.commonutilslib.R;

public class TagIconMapper {

    public int getIconRes(String tag) {
        // Null is replaced by "" first, because a switch on a null String throws
        // NullPointerException.
        switch (tag == null ? "" : tag) {
            case "chongzhizhongxin":
                return R.drawable.icon_mine_item_recharge;
            case "wurao":
                return R.drawable.icon_mine_item_disturb;
            case "qiandao":
                return R.drawable.icon_mine_item_sign;
            case "liwu":
                return R.drawable.icon_mine_item_gift;
            case "biaoqian":
                return R.drawable.icon_mine_item_tag;
            case "renzheng":
                return R.drawable.icon_mine_item_auth;
            case "kefu":
                return R.drawable.icon_mine_item_service;
            case "shezhi":
                return R.drawable.icon_mine_item_setting;
            default:
                return R.drawable.icon_mine_item_default;
        }
    }
}
