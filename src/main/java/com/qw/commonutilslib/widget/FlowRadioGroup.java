/*
 * Radio group that lays out its visible children from left to right and wraps the next child onto
 * a new row when it would pass the available width, with 8dp between rows. onMeasure measures each
 * child, then runs flow without placing anything to get the used width and the total height;
 * onLayout runs the same flow with the final content width and positions each child. Because both
 * passes use one wrapping rule, the placed rows match the measured size as long as the width is
 * unchanged.
 */
package com.qw.commonutilslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {
    private final int rowSpacing;

    public FlowRadioGroup(Context context) {
        this(context, null);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels once at construction, e.g. 16px at density 2.
        rowSpacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingX = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                // Children must be measured before flow runs, since flow reads their measured
                // sizes and margins.
                measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // An UNSPECIFIED width means no limit, so every child fits on one row; otherwise padding
        // is subtracted so rows wrap inside the content area.
        int[] size = flow(unbounded ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - paddingX, false);
        setMeasuredDimension(resolveSize(size[0] + paddingX, widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final content width, which may differ from the width given in
        // onMeasure.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    // Returns {used width, height}
    private int[] flow(int maxWidth, boolean place) {
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The x > 0 test keeps a child wider than maxWidth alone on its row instead of
            // wrapping before anything is placed, so each row holds at least one child. Example:
            // maxWidth 200 with child widths 120 and 100 gives x = 120, and 120 + 100 > 200, so
            // the second child starts the next row.
            if (x > 0 && x + childWidth > maxWidth) {
                x = 0;
                y += lineHeight + rowSpacing;
                lineHeight = 0;
            }
            if (place) {
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += childWidth;
            usedWidth = Math.max(usedWidth, x);
            // A row's height is its tallest child including vertical margins.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // Height is the top of the last row plus that row's height; with no visible children this
        // is {0, 0}.
        return new int[]{usedWidth, y + lineHeight};
    }
}
