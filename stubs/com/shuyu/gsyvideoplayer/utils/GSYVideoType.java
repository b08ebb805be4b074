// Stand-in for the GSYVideoPlayer SDK: the global display type of rendered video.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_FULL = 4; // full, cropped

    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
