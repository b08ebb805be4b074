/*
 * Plain ImageView subclass with only the XML inflation constructor and no added behaviour.
 */
package com.qw.commonutilslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
