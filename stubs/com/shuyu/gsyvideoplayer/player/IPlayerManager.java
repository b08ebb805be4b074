// Stand-in for the GSYVideoPlayer SDK: the engine behind the players; a(boolean) is setNeedMute under the name the app calls.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    void a(boolean needMute);
}
