/*
 * Stand-in for the Hyphenate IM SDK: EMCallBack, the result callback of an IM operation (here: the
 * status callback of a sent message). See com.hyphenate.chat.EMClient.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
