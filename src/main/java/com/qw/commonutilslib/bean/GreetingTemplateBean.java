/*
 * Read-only greeting template summary: a long id, a name, an auto flag and a status kept as an
 * unparsed string.
 */
package com.qw.commonutilslib.bean;

public class GreetingTemplateBean {
  private long templateId;
  private String templateName;
  private boolean auto;
  private String status;

  public long getTemplateId() { return templateId; }
  public String getTemplateName() { return templateName; }
  public boolean isAuto() { return auto; }
  public String getStatus() { return status; }
}
