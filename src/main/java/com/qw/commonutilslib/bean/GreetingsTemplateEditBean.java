/*
 * Read-only template edit data: an int templateType, the templateCont string and the int
 * voiceLengh.
 */
package com.qw.commonutilslib.bean;

public class GreetingsTemplateEditBean {
  private int templateType;
  private String templateCont;
  private int voiceLengh;

  public int getTemplateType() { return templateType; }
  public String getTemplateCont() { return templateCont; }
  public int getVoiceLengh() { return voiceLengh; }
}
