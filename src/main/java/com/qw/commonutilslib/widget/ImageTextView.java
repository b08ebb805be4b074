/*
 * Text view whose one addition sets or clears a drawable shown below the text at its intrinsic
 * size.
 */
package com.qw.commonutilslib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // -1 removes the indicator
    public void setDrawable(int resId) {
        // Both -1 and 0 clear the drawable, since resource id 0 means none.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId == -1 ? 0 : resId);
    }
}
