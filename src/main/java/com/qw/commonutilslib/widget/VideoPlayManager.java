/*
 * Static shortcuts that resume or pause the video held by GSYVideoManager.
 */
package com.qw.commonutilslib.widget;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class VideoPlayManager {

    public static void resumeVideo() {
        GSYVideoManager.onResume();
    }

    public static void pauseVideo() {
        GSYVideoManager.onPause();
    }
}
