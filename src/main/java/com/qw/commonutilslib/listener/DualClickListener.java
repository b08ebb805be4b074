package com.qw.commonutilslib.listener;

/**
 * The same choice as {@link com.qw.commonutilslib.callback.DualClickListener}.
 */
public interface DualClickListener extends com.qw.commonutilslib.callback.DualClickListener {
}
