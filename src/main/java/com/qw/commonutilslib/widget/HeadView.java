/*
 * Title bar view made of a back button and a title. It inflates its own layout, falls back to a
 * white background when none is given, and takes its title from the hv_title attribute or else
 * from the hosting activity's title. A back tap goes to the registered HeadListener when one is
 * set and otherwise finishes the hosting activity.
 */
package com.qw.commonutilslib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qw.commonutilslib.R;

public class HeadView extends RelativeLayout {
    private final TextView titleView;
    private HeadListener headListener;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_head_view, this, true);
        // White is used only when the XML gave no background, so a background set in layout is
        // kept.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.base_color_white));
        }
        titleView = findViewById(R.id.tv_head_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadView);
        CharSequence title = a.getText(R.styleable.HeadView_hv_title);
        a.recycle();
        // With no hv_title and an Activity context, the activity's own title is shown instead;
        // otherwise the attribute value, which can be null, is used.
        setTitle(title == null && context instanceof Activity ? ((Activity) context).getTitle() : title);
        findViewById(R.id.iv_head_back).setOnClickListener(v -> {
            // A listener replaces the default action, so its owner decides whether to finish the
            // screen.
            if (headListener != null) {
                headListener.onLeftClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setHeadListener(HeadListener headListener) {
        this.headListener = headListener;
    }

    public interface HeadListener {
        void onLeftClick();

        void onRightClick();
    }
}
