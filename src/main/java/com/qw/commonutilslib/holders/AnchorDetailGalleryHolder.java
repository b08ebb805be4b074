/*
 * Shows one image URL in the holder's ImageView through Glide, center-cropped. The default anchor
 * drawable is used as the placeholder and on error.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qw.commonutilslib.R;

public class AnchorDetailGalleryHolder extends BaseHolder<String> {
    private final ImageView photoView;

    public AnchorDetailGalleryHolder(int resId, ViewGroup parent, Context context) {
        super(resId, parent, context);
        photoView = itemView.findViewById(R.id.iv_gallery_pic);
    }

    @Override
    public void bindData(String url, int position) {
        // Loading into the same view again replaces Glide's earlier request for that view when the
        // holder is rebound.
        Glide.with(photoView).load(url).apply(new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_anchor_default).error(R.drawable.icon_anchor_default)).into(photoView);
    }
}
