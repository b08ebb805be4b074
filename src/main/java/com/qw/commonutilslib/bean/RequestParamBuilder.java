/*
 * Collects string key-value pairs in insertion order; build returns a fresh LinkedHashMap copy, so
 * later add calls leave earlier results unchanged.
 */
package com.qw.commonutilslib.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParamBuilder {
  private final Map<String, String> params = new LinkedHashMap<>();

  /**
   * A repeated key replaces its value but keeps its first position in the order.
   */
  public void add(String key, String value) { params.put(key, value); }
  public Map<String, String> build() { return new LinkedHashMap<>(params); }
}
