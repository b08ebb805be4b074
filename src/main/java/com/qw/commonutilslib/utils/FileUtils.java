/*
 * Extracts a path's extension and builds a directory path under app storage. The path falls back
 * to the internal files directory when external storage is unavailable.
 */
package com.qw.commonutilslib.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // The dot must come after the last separator. "/x/v.mp4" gives ".mp4", while "a.b/c" gives
        // "".
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(dot) : "";
    }

    public static String getDirPath(Context context, String dirName) {
        File root = context.getExternalFilesDir(null);
        return new File(root != null ? root : context.getFilesDir(), dirName).getAbsolutePath();
    }
}
