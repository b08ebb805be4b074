// Stand-in for the GSYVideoPlayer SDK: a plain player view that keeps the url and options, becomes the
// manager's current player on startPlayLogic() and fires the prepare callbacks; nothing is decoded.
// A tap on the view is a tap on the blank video area (onClickBlank).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.c_2;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;
    protected Map<String, String> mMapHeadData;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnClickListener(v -> {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickBlank(mUrl, mTitle, this);
            }
        });
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    /**
     * Starts preparing: onStartPrepared now, onPrepared from the main loop unless the view was
     * paused or released meanwhile. Without an url it reports onPlayError.
     */
    public void startPlayLogic() {
        if (mVideoAllCallBack == null) {
            mVideoAllCallBack = new GSYSampleCallBack();
        }
        if (TextUtils.isEmpty(mUrl)) {
            mCurrentState = CURRENT_STATE_ERROR;
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            return;
        }
        c_2.instance().setCurrent(this);
        mCurrentState = CURRENT_STATE_PREPAREING;
        mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        String url = mUrl;
        MAIN.post(() -> {
            if (mCurrentState == CURRENT_STATE_PREPAREING && TextUtils.equals(url, mUrl)) {
                mCurrentState = CURRENT_STATE_PLAYING;
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            }
        });
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return c_2.instance();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setMapHeadData(Map<String, String> headData) {
        mMapHeadData = headData;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getCurrentState() {
        return mCurrentState;
    }
}
