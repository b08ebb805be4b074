/*
 * Anchor detail item holding a gift log list that can be set but not read here.
 */
package com.qw.commonutilslib.bean;

import java.util.List;

public class AnchorGiftBean implements IAnchorDetailItemBaseBean {
  private List<GiftBean> comboGiftLogList;

  public void setComboGiftLogList(List<GiftBean> comboGiftLogList) { this.comboGiftLogList = comboGiftLogList; }
}
