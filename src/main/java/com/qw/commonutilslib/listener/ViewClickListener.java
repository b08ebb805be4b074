package com.qw.commonutilslib.listener;

import com.qw.commonutilslib.callback.NoDoubleClickListener;

/**
 * The same click guard as {@link NoDoubleClickListener}.
 */
public abstract class ViewClickListener extends NoDoubleClickListener {
}
