/*
 * Callback with separate handlers for a left click and a right click.
 */
package com.qw.commonutilslib.callback;

public interface DualClickListener {
    void leftClick();

    void rightClick();
}
