/*
 * Relative layout drawn inside a rounded rectangle with a 10dp radius. drawClipped is also used by
 * the other rounded views in this package: it clips the canvas to the view's bounds with the given
 * radius, runs the view's normal drawing, and then restores the canvas.
 */
package com.qw.commonutilslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // A fixed 10dp converted to pixels, e.g. 30px at density 3.
        drawClipped(this, canvas, 10 * getResources().getDisplayMetrics().density, () -> super.draw(canvas));
    }

    static void drawClipped(View view, Canvas canvas, float radius, Runnable drawing) {
        // A zero or negative radius skips the clip and draws as usual.
        if (radius <= 0) {
            drawing.run();
            return;
        }
        Path path = new Path();
        // The rectangle uses local coordinates from 0,0, since draw is called with the canvas
        // already moved to the view's position.
        path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
        // Saving and restoring to this exact count keeps the clip from leaking into whatever the
        // parent draws next.
        int save = canvas.save();
        canvas.clipPath(path);
        drawing.run();
        canvas.restoreToCount(save);
    }
}
