/*
 * Small helpers for media file names and for picking a cached local path over a remote URL.
 */
package com.qw.commonutilslib;

import android.text.TextUtils;

import com.qw.commonutilslib.utils.MediaCacheManager;

import java.io.File;

public class MediaPathUtils {

    public static String getNamePrefix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Only the last extension is stripped: "a.b.mp4" becomes "a.b". A name with no dot, or a
        // leading dot like ".nomedia", is returned whole.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public static String getPath(String url) {
        File cached = MediaCacheManager.getInstance().getCachedFile(url);
        // Falls back to the URL itself when MediaCacheManager has no cached file for it.
        return cached != null ? cached.getAbsolutePath() : url;
    }
}
