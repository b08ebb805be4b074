// Stand-in for the GSYVideoPlayer SDK: a player view that keeps url, options and play state and fires the prepare callbacks
// (a tap fires onClickBlank); nothing is decoded.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;
    private String title;
    private boolean cache;
    private boolean looping;
    private Map<String, String> headData;
    private String playTag = "";
    private int playPosition = -22;
    private boolean preparing;
    private boolean pausedBeforePrepared;
    // GSY's CURRENT_STATE_*: 0 normal, 1 preparing, 2 playing, 5 paused
    private int state;
    private VideoAllCallBack callBack = new GSYSampleCallBack();

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnClickListener(v -> callBack.onClickBlank(url, title, this));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cache = cacheWithPlay;
        this.title = title;
        preparing = false;
        state = 0;
        return true;
    }

    // onStartPrepared now, onPrepared from the main loop unless paused, released or set up anew meanwhile.
    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            callBack.onPlayError(url, title, this);
            return;
        }
        GSYVideoManager.instance().setCurrent(this);
        preparing = true;
        state = 1;
        callBack.onStartPrepared(url, title, this);
        String prepared = url;
        // onPrepared comes on the next main-loop turn, not once the media is loaded as in the
        // library, so the playing state is reached almost at once.
        MAIN.post(() -> {
            if (preparing && TextUtils.equals(prepared, url)) {
                preparing = false;
                state = 2;
                callBack.onPrepared(url, title, this);
            }
        });
    }

    public void onVideoPause() {
        if (state == 1 || state == 2) {
            pausedBeforePrepared = state == 1;
            state = 5;
        }
        preparing = false;
    }

    // A video paused before it was prepared prepares again.
    public void onVideoResume() {
        if (state == 5) {
            if (pausedBeforePrepared) {
                startPlayLogic();
            } else {
                state = 2;
            }
        }
    }

    public void release() {
        preparing = false;
        state = 0;
    }

    public int getCurrentState() {
        return state;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack != null ? callBack : new GSYSampleCallBack();
    }

    /**
     * Kept but never read; nothing here reaches a video's end, so onAutoComplete never fires and
     * looping changes nothing, while the library restarts a looping video.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMapHeadData(Map<String, String> headData) {
        this.headData = headData;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
