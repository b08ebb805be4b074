package com.qw.commonutilslib.widget;

import com.shuyu.gsyvideoplayer.c_2;

public class VideoPlayManager {

    public static void resumeVideo() {
        c_2.onResume();
    }

    public static void pauseVideo() {
        c_2.onPause();
    }
}
