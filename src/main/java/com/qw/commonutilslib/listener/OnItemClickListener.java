package com.qw.commonutilslib.listener;

/**
 * The same listener as {@link com.qw.commonutilslib.callback.OnItemClickListener}.
 */
public interface OnItemClickListener<T> extends com.qw.commonutilslib.callback.OnItemClickListener<T> {
}
