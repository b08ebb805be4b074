// Stand-in for the GSYVideoPlayer SDK: GSYVideoManager.
// It keeps the one player view that is playing and the mute setting; nothing is decoded.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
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

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
            INSTANCE.current = null;
        }
    }
}
