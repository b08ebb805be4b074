/*
 * Read-only gift record with a long id, currency name, currency URL, a long currency number and an
 * int count; no setters exist.
 */
package com.qw.commonutilslib.bean;

public class GiftBean {
  private long id;
  private String currencyName;
  private String currencyUrl;
  private long currencyNumber;
  private int count;

  public long getId() { return id; }
  public String getCurrencyName() { return currencyName; }
  public String getCurrencyUrl() { return currencyUrl; }
  public long getCurrencyNumber() { return currencyNumber; }
  public int getCount() { return count; }
}
