package com.qw.commonutilslib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qw.commonutilslib.R;

/**
 * ImageView with rounded corners (attr niv_corner_radius) or drawn as a circle (niv_is_circle).
 */
public class NiceImageView extends ImageView {
    private final float cornerRadius;
    private final boolean circle;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        cornerRadius = a.getDimension(R.styleable.NiceImageView_niv_corner_radius, 0);
        circle = a.getBoolean(R.styleable.NiceImageView_niv_is_circle, false);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = circle ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        RoundRelativeLayout.drawClipped(this, canvas, radius, () -> super.draw(canvas));
    }
}
