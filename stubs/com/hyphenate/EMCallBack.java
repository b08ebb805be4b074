// Stand-in for the Hyphenate IM SDK: the result callback of an IM operation (the status callback of a sent message).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
