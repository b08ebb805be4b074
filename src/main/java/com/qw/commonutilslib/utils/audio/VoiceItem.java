/*
 * Immutable pair of an audio source path and the stream type that VoicePlayer plays it on.
 */
package com.qw.commonutilslib.utils.audio;

public class VoiceItem {
    public final String path;
    public final int streamType;

    public VoiceItem(String path, String tag, int streamType) {
        this.path = path;
        this.streamType = streamType;
    }
}
