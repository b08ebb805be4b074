/*
 * Callback that receives an unread count.
 */
package com.qw.commonutilslib.listener;

public interface UnreadListener {
    void onUnreadCountChanged(int count);
}
