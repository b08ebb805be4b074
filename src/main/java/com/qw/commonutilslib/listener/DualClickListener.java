/*
 * Alias in this package of the callback DualClickListener, with no methods added.
 */
package com.qw.commonutilslib.listener;

public interface DualClickListener extends com.qw.commonutilslib.callback.DualClickListener {
}
