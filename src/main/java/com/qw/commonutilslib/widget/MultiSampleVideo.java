/*
 * Video player view whose drawing can be clipped to rounded corners. The radius starts at 0, which
 * draws without a clip, until setRoundCorner sets one.
 */
package com.qw.commonutilslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MultiSampleVideo extends StandardGSYVideoPlayer {
    private float cornerRadius;

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundCorner(int radiusDp) {
        // Example: 8dp at density 3 becomes 24px; invalidate redraws with the new clip.
        cornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        RoundRelativeLayout.drawClipped(this, canvas, cornerRadius, () -> super.draw(canvas));
    }
}
