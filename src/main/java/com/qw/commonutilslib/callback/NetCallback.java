/*
 * Callback for a typed network response and for completion with a message.
 */
package com.qw.commonutilslib.callback;

import com.qw.commonutilslib.bean.NetBaseResponseBean;

public interface NetCallback<T> {
    void onResult(NetBaseResponseBean<T> response);

    void onComplete(String errorMsg);
}
