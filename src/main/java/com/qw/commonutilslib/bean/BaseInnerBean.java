/*
 * Generic wrapper exposing a list of rows of type T, which stays null until filled.
 */
package com.qw.commonutilslib.bean;

import java.util.List;

public class BaseInnerBean<T> {
  private List<T> rows;

  public List<T> getRows() { return rows; }
}
