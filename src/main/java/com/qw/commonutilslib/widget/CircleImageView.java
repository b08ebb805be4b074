/*
 * Image view whose drawing is clipped to a rounded rectangle with a radius of half its shorter
 * side: a square renders as a circle, and a 100x60 view as a pill with radius 30.
 */
package com.qw.commonutilslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        RoundRelativeLayout.drawClipped(this, canvas, Math.min(getWidth(), getHeight()) / 2f, () -> super.draw(canvas));
    }
}
