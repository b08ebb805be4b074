package com.qw.commonutilslib.bean;

public class UploadResultBean {
}
