/*
 * Base RecyclerView holder that inflates its layout as itemView without attaching it, and keeps
 * the item view's context. bindData does nothing unless overridden.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// A subclass overrides bindData to fill its views.
public class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseHolder(int layoutRes, Context context) {
        // With a null parent, the layout's root layout_ attributes produce no LayoutParams.
        this(layoutRes, null, context);
    }

    public BaseHolder(int layoutRes, ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        this.context = itemView.getContext();
    }

    public void bindData(T bean, int position) {
    }
}
