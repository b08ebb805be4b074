package com.qw.commonutilslib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qw.commonutilslib.R;

/**
 * Title bar: back arrow on the left, title in the middle, optional text on the right.
 * The title comes from the hv_title attribute, else from the hosting activity's title.
 * Without a listener the back arrow finishes the hosting activity.
 */
public class HeadView extends RelativeLayout {
    private final TextView titleView;
    private final TextView rightView;
    private HeadListener headListener;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_head_view, this, true);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.base_color_white));
        }
        titleView = findViewById(R.id.tv_head_title);
        rightView = findViewById(R.id.tv_head_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadView);
        CharSequence title = a.getText(R.styleable.HeadView_hv_title);
        CharSequence right = a.getText(R.styleable.HeadView_hv_right_text);
        a.recycle();
        if (title == null && context instanceof Activity) {
            title = ((Activity) context).getTitle();
        }
        setTitle(title);
        if (!TextUtils.isEmpty(right)) {
            rightView.setText(right);
            rightView.setVisibility(VISIBLE);
        }

        findViewById(R.id.iv_head_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headListener != null) {
                    headListener.onLeftClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headListener != null) {
                    headListener.onRightClick();
                }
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
