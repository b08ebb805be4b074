/*
 * Returns {width, height} for a file. It first decodes only the image bounds, then falls back to
 * video metadata, and returns {0, 0} when neither works.
 */
package com.qw.commonutilslib.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

public class ImageUtils {

    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the header without allocating pixels. decodeFile then returns
        // null and leaves the size in options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new int[]{options.outWidth, options.outHeight};
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A missing metadata key gives 0. A non-numeric value throws and is caught, giving {0,
            // 0}.
            return new int[]{w == null ? 0 : Integer.parseInt(w), h == null ? 0 : Integer.parseInt(h)};
        } catch (Exception e) {
            return new int[]{0, 0};
        } finally {
            try {
                // Released in finally on every path. Failures from release itself are swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
