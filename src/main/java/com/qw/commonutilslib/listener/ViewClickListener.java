/*
 * Alias of NoDoubleClickListener, so clicks within 500 ms of the last accepted one are dropped.
 */
package com.qw.commonutilslib.listener;

import com.qw.commonutilslib.callback.NoDoubleClickListener;

public abstract class ViewClickListener extends NoDoubleClickListener {
}
