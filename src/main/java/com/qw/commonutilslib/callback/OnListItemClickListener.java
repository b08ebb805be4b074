/*
 * Callbacks for a tap on a list item or on its avatar, by user id.
 */
package com.qw.commonutilslib.callback;

public interface OnListItemClickListener {
    void onAvatarClick(long userId, String avatarUrl);

    void onItemClick(long userId);
}
