/*
 * Singleton that hands out one Picasso instance, rebuilt when Utils.getContext() changes. It
 * offers loads by resource id or URL, and a small builder that can resize a resource before
 * showing it.
 */
package com.qw.commonutilslib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qw.commonutilslib.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private Picasso picasso;
    private Context builtFor;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent callers cannot both build an instance. The cached Picasso is
     * replaced when Utils.getContext() returns a different object, compared by identity.
     */
    public synchronized Picasso getPicasso() {
        if (picasso == null || builtFor != Utils.getContext()) {
            builtFor = Utils.getContext();
            picasso = new Picasso.Builder(builtFor).build();
        }
        return picasso;
    }

    public Builder builder() {
        return new Builder();
    }

    public void load(ImageView view, int resId) {
        getPicasso().load(resId).into(view);
    }

    // Picasso rejects "": an empty url clears the view
    public void load(ImageView view, String url) {
        getPicasso().load(TextUtils.isEmpty(url) ? null : url).into(view);
    }

    /**
     * Inner class, so into uses the outer loader's current Picasso. Call load and size before
     * into, because into reads the fields at that point.
     */
    public class Builder {
        private int resId;
        private int width;
        private int height;

        public Builder load(int resId) {
            this.resId = resId;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public void into(ImageView view) {
            RequestCreator request = getPicasso().load(resId);
            // Resizes only when both sizes are positive. centerInside then scales the image to fit
            // within width by height without cropping.
            if (width > 0 && height > 0) {
                request.resize(width, height).centerInside();
            }
            request.into(view);
        }
    }
}
