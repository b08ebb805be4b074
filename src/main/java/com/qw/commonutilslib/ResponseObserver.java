package com.qw.commonutilslib;

import android.text.TextUtils;

import com.qw.commonutilslib.bean.NetBaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands an answer to a {@link AttentionApi.ResponseCallback}: a code other than 200 goes to
 * onError with the answer's msg and onComplete is then left out; a failed request goes to onError
 * with its message; otherwise onNext and then onComplete.
 */
public class ResponseObserver<T> implements Observer<T> {
    private final AttentionApi.ResponseCallback<T> callback;
    private boolean refused;

    public ResponseObserver(AttentionApi.ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof NetBaseResponseBean && ((NetBaseResponseBean) t).getCode() != 200) {
            refused = true;
            callback.onError(((NetBaseResponseBean) t).getMsg());
            return;
        }
        callback.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        callback.onError(TextUtils.isEmpty(msg) ? "网络请求失败" : msg);
    }

    @Override
    public void onComplete() {
        if (!refused) {
            callback.onComplete();
        }
    }
}
