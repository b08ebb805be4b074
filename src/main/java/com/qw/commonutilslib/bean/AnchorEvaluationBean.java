/*
 * Anchor detail item that wraps a list of evaluation strings; the setter keeps the caller's list
 * reference.
 */
package com.qw.commonutilslib.bean;

import java.util.List;

public class AnchorEvaluationBean implements IAnchorDetailItemBaseBean {
  private List<String> evaluationList;

  public List<String> getEvaluationList() { return evaluationList; }
  public void setEvaluationList(List<String> evaluationList) { this.evaluationList = evaluationList; }
}
