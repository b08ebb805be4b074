// Stand-in for the GSYVideoPlayer SDK: the global display type of rendered video (4 = full, cropped).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
