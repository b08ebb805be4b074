package com.qw.commonutilslib.callback;

import android.view.View;

/**
 * Click on one item of a list: the clicked view, its data and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
