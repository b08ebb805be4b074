package com.qw.commonutilslib.bean;

/**
 * Answer of an upload: the address the uploaded file is served at.
 */
public class UploadResultBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
