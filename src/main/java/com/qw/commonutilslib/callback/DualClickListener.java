package com.qw.commonutilslib.callback;

/**
 * Two-button choice (left / right), e.g. the buttons of a confirm dialog.
 */
public interface DualClickListener {
    void leftClick();

    void rightClick();
}
