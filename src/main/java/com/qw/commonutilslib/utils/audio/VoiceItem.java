package com.qw.commonutilslib.utils.audio;

/**
 * A voice clip to play: where it is (local path or url), the tag that names it and the audio
 * stream to play it on (AudioManager.STREAM_*, e.g. 3 = STREAM_MUSIC).
 */
public class VoiceItem {
    public final String path;
    public final String tag;
    public final int streamType;

    public VoiceItem(String path, String tag, int streamType) {
        this.path = path;
        this.tag = tag;
        this.streamType = streamType;
    }
}
