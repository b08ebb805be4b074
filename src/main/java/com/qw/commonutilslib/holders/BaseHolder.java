package com.qw.commonutilslib.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qw.commonutilslib.Utils;

/**
 * Row holder that inflates its own layout. A subclass overrides either {@link #bindData} or
 * {@link #bind}; calling either one reaches the override.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;
    /** Set while one bind form forwards to the other, so a holder overriding neither stops. */
    private boolean forwarding;

    public BaseHolder(int layoutRes, Context context) {
        this(layoutRes, null, context);
    }

    /** Inflates the layout with the parent's layout params, without attaching it. */
    public BaseHolder(int layoutRes, ViewGroup parent, Context context) {
        super(inflate(layoutRes, parent, context != null ? context : Utils.getContext()));
        this.context = itemView.getContext();
    }

    private static View inflate(int layoutRes, ViewGroup parent, Context context) {
        if (layoutRes == 0) {
            return new FrameLayout(context);
        }
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    public void bindData(T bean, int position) {
        if (!forwarding) {
            forwarding = true;
            try {
                bind(bean, position);
            } finally {
                forwarding = false;
            }
        }
    }

    public void bind(T bean, int position) {
        bindData(bean, position);
    }
}
