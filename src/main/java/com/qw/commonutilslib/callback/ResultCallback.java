/*
 * Callback for success with a result object, or failure with a message.
 */
package com.qw.commonutilslib.callback;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFail(String msg);
}
