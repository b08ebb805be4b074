package com.qw.commonutilslib.bean;

/**
 * Every backend answer: {"code":200,"msg":"success","data":...}. A code other than 200 is a refusal
 * whose msg says why.
 */
public class NetBaseResponseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
