/*
 * Callback for a list item click, with the item's data and position.
 */
package com.qw.commonutilslib.callback;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
