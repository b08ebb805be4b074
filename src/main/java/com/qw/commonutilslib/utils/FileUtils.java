package com.qw.commonutilslib.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Extension of a path with its dot: "/a/b/clip.mp4" gives ".mp4"; no extension gives "".
     */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(dot) : "";
    }

    /**
     * Path of a folder (not created here) under the app's external files dir, or its internal
     * files dir when no external storage is mounted.
     */
    public static String getDirPath(Context context, String dirName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, dirName).getAbsolutePath();
    }
}
