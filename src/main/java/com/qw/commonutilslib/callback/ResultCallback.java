package com.qw.commonutilslib.callback;

/**
 * Outcome of an action: success with its result, or failure with a message.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFail(String msg);
}
