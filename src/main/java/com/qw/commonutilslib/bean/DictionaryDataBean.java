/*
 * Read-only label and value pair, both kept as strings.
 */
package com.qw.commonutilslib.bean;

public class DictionaryDataBean {
  private String dictLabel;
  private String dictValue;

  public String getDictLabel() { return dictLabel; }
  public String getDictValue() { return dictValue; }
}
