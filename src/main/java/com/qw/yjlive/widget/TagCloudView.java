/*
 * Fills a FlowRadioGroup with one view per tag from a TagCloudAdapter; a click first reaches the
 * listener, then the adapter rebinds that same view in place.
 */
package com.qw.yjlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qw.commonutilslib.widget.FlowRadioGroup;

public class TagCloudView extends FlowRadioGroup {
    public interface OnTagClickListener {
        void onTagClick(ViewGroup parent, View view, int position);
    }

    private OnTagClickListener onTagClickListener;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagCloudAdapter adapter) {
        // Clears the old tags so a second setAdapter replaces them rather than adding to them.
        removeAllViews();
        // 10dp between tags: the flow puts 8dp between rows.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(position, null, this);
            view.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(this, v, position);
                }
                // Rebinds the tag, so it shows the selection the listener changed.
                adapter.getView(position, v, this);
            });
            // The params come from inflating against this group; the cast needs them to be
            // MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            // E.g. at density 2.75 this is round(27.5) = 28px on the right and round(5.5) = 6px
            // below.
            params.rightMargin = Math.round(10 * density);
            params.bottomMargin = Math.round(2 * density);
            addView(view);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }
}
