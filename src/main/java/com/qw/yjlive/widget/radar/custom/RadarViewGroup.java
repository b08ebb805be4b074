/*
 * Lays its children out evenly on a circle around the group's centre.
 */
package com.qw.yjlive.widget.radar.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RadarViewGroup extends ViewGroup {

    public RadarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so onLayout can read their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        // E.g. 300x400 gives centre (150, 200) and radius min(150, 200) * 2 / 3 = 100.
        int radius = Math.min(centerX, centerY) * 2 / 3;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With 4 children the angles are 0, π/2, π and 3π/2; since y grows downward, child 1
            // sits below the centre.
            double angle = 2 * Math.PI * i / getChildCount();
            // Half the measured size is subtracted so the child's centre, not its corner, lands on
            // the circle.
            int x = centerX + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int y = centerY + (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    public interface OnRadarItemClickListener {
        void onRadarItemClick(int position);
    }
}
