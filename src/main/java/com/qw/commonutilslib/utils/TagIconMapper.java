package com.qw.commonutilslib.utils;

import com.qw.commonutilslib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Icon of a mine-page item, by the item's tag (pinyin of its title).
 */
public class TagIconMapper {
    private static final Map<String, Integer> ICONS = new HashMap<>();

    static {
        ICONS.put("chongzhizhongxin", R.drawable.icon_mine_item_recharge);
        ICONS.put("wurao", R.drawable.icon_mine_item_disturb);
        ICONS.put("qiandao", R.drawable.icon_mine_item_sign);
        ICONS.put("liwu", R.drawable.icon_mine_item_gift);
        ICONS.put("biaoqian", R.drawable.icon_mine_item_tag);
        ICONS.put("renzheng", R.drawable.icon_mine_item_auth);
        ICONS.put("kefu", R.drawable.icon_mine_item_service);
        ICONS.put("shezhi", R.drawable.icon_mine_item_setting);
    }

    /**
     * An unknown or null tag gets the generic item icon.
     */
    public int getIconRes(String tag) {
        Integer res = tag == null ? null : ICONS.get(tag);
        return res != null ? res : R.drawable.icon_mine_item_default;
    }
}
