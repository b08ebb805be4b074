package com.qw.commonutilslib.widget;

import com.shuyu.gsyvideoplayer.c_2;

/**
 * Pauses and resumes the video that is playing, e.g. when its screen is hidden and shown again.
 */
public class VideoPlayManager {

    public static void resumeVideo() {
        c_2.onResume();
    }

    public static void pauseVideo() {
        c_2.onPause();
    }
}
