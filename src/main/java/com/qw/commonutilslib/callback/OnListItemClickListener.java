package com.qw.commonutilslib.callback;

/**
 * Clicks on a user row: its avatar or the row itself.
 */
public interface OnListItemClickListener {
    void onAvatarClick(long userId, String avatarUrl);

    void onItemClick(long userId);
}
