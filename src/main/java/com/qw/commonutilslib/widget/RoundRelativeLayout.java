package com.qw.commonutilslib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qw.commonutilslib.R;

/**
 * RelativeLayout clipped, background and children, to rounded corners (attr rrl_radius, 10dp by
 * default).
 */
public class RoundRelativeLayout extends RelativeLayout {
    private float radius;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        radius = a.getDimension(R.styleable.RoundRelativeLayout_rrl_radius, 10 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        drawClipped(this, canvas, radius, () -> super.draw(canvas));
    }

    /**
     * Runs a view's drawing with the canvas clipped to the view's bounds rounded by radius.
     */
    static void drawClipped(View view, Canvas canvas, float radius, Runnable drawing) {
        if (radius <= 0) {
            drawing.run();
            return;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        drawing.run();
        canvas.restoreToCount(save);
    }
}
