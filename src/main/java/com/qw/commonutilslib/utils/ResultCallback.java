package com.qw.commonutilslib.utils;

import okhttp3.Call;

/**
 * Result of a download: onResponse with the result object, or onError with the failed call.
 * Both arrive on the main thread.
 */
public abstract class ResultCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);
}
