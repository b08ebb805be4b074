package com.qw.commonutilslib.callback;

import com.qw.commonutilslib.bean.NetBaseResponseBean;

/**
 * Answer of a request: onResult with the response, then onComplete with the error message
 * (empty or null when the request went through).
 */
public interface NetCallback<T> {
    void onResult(NetBaseResponseBean<T> response);

    void onComplete(String errorMsg);
}
