package com.qw.commonutilslib.bean;

import java.util.List;

/**
 * 主播收到的礼物
 */
public class AnchorGiftBean implements IAnchorDetailItemBaseBean {
    private List<GiftBean> comboGiftLogList;

    public List<GiftBean> getComboGiftLogList() {
        return comboGiftLogList;
    }

    public void setComboGiftLogList(List<GiftBean> comboGiftLogList) {
        this.comboGiftLogList = comboGiftLogList;
    }
}
