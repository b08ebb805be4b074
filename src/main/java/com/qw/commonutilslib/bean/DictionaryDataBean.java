package com.qw.commonutilslib.bean;

/**
 * One entry of a backend dictionary (e.g. sys_user_tag): the text shown and the value stored.
 */
public class DictionaryDataBean {
    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }
}
