package com.qw.commonutilslib.bean;

/**
 * 主播标签，多个标签以逗号分隔
 */
public class AnchorLabelBean implements IAnchorDetailItemBaseBean {
    private String tags;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
