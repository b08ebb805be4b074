// Stand-in for the GSYVideoPlayer SDK: GSYVideoManager under the name the app calls (c() = releaseAllVideos).
// It keeps the one player view that is playing and the mute setting; nothing is decoded.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class c_2 implements GSYVideoViewBridge {
    private static final c_2 INSTANCE = new c_2();
    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static c_2 instance() {
        return INSTANCE;
    }

    @Override
    public IPlayerManager getPlayer() {
        return mute -> needMute = mute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    // Makes this view the one playing; the view that played before is released.
    public void setCurrent(StandardGSYVideoPlayer view) {
        if (current != null && current != view) {
            current.release();
        }
        current = view;
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume();
        }
    }

    public static void c() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
            INSTANCE.current = null;
        }
    }
}
