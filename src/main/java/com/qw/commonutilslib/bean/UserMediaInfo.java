package com.qw.commonutilslib.bean;

/**
 * 用户动态：一张图片（mediaType 1）或一段视频（mediaType 2，coverUrl 为封面）和文字
 */
public class UserMediaInfo {
    private int mediaType;
    private String content;
    private String mediaUrl;
    private String coverUrl;
    private String createTime;

    public String getContent() {
        return content;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
