/*
 * Callback for a call's error or a response, each tagged with an int id.
 */
package com.qw.commonutilslib.utils;

import okhttp3.Call;

public abstract class ResultCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);
}
