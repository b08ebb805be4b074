// Stand-in for the GSYVideoPlayer SDK: VideoAllCallBack with every event ignored, to override only some.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
}
