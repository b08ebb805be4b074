// Stand-in for the GSYVideoPlayer SDK: the engine behind the players, as far as the app calls it.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    void setNeedMute(boolean needMute);
}
