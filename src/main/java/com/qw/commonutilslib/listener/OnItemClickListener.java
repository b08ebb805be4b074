/*
 * Alias in this package of the callback OnItemClickListener, with nothing added.
 */
package com.qw.commonutilslib.listener;

public interface OnItemClickListener<T> extends com.qw.commonutilslib.callback.OnItemClickListener<T> {
}
