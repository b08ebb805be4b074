/*
 * Adapts an RxJava Observer to AttentionApi.ResponseCallback. A NetBaseResponseBean whose code is
 * not 200 goes to the callback's onError with the server message, and the stream's later
 * onComplete is then held back. Stream errors reach onError with a fallback text when the
 * exception has no message.
 */
package com.qw.commonutilslib;

import android.text.TextUtils;

import com.qw.commonutilslib.bean.NetBaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResponseObserver<T> implements Observer<T> {
    private final AttentionApi.ResponseCallback<T> callback;
    /**
     * Set by the first rejected response and never cleared, so one rejected item suppresses
     * onComplete for the whole stream.
     */
    private boolean refused;

    public ResponseObserver(AttentionApi.ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Values that are not NetBaseResponseBean are passed through without a code check.
        if (t instanceof NetBaseResponseBean && ((NetBaseResponseBean) t).getCode() != 200) {
            refused = true;
            callback.onError(((NetBaseResponseBean) t).getMsg());
        } else {
            callback.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A null or empty exception message becomes "网络请求失败", so the callback always gets
        // non-empty text.
        callback.onError(TextUtils.isEmpty(e.getMessage()) ? "网络请求失败" : e.getMessage());
    }

    @Override
    public void onComplete() {
        if (!refused) {
            callback.onComplete();
        }
    }
}
