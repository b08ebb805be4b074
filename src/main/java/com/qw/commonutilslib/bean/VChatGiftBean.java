/*
 * Write-only gift payload; its setters fill id, currency name, URL and a String count.
 */
package com.qw.commonutilslib.bean;

import com.google.gson.Gson;

public class VChatGiftBean {
  private long id;
  private String currencyName;
  private String currencyUrl;
  private String giftCount;

  public void setId(long id) { this.id = id; }
  public void setCurrencyName(String currencyName) { this.currencyName = currencyName; }
  public void setCurrencyUrl(String currencyUrl) { this.currencyUrl = currencyUrl; }
  public void setGiftCount(String giftCount) { this.giftCount = giftCount; }

  /**
   * Creates a new Gson on each call and serializes this object's fields, so string output is JSON
   * rather than the default class and hash text.
   */
  @Override
  public String toString() { return new Gson().toJson(this); }
}
