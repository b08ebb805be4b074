package com.qw.commonutilslib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qw.commonutilslib.R;

/**
 * ImageView drawn as a circle, with an optional ring (attrs civ_border_width, civ_border_color).
 */
public class CircleImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(a.getDimension(R.styleable.CircleImageView_civ_border_width, 0));
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE));
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        RoundRelativeLayout.drawClipped(this, canvas, radius, () -> super.draw(canvas));
        float stroke = borderPaint.getStrokeWidth();
        if (stroke > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke / 2, borderPaint);
        }
    }
}
