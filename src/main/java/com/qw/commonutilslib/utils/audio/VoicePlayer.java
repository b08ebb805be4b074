package com.qw.commonutilslib.utils.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.qw.commonutilslib.DebugLog;

/**
 * Plays one voice clip at a time; starting a clip stops the one playing. The prepared listener is
 * read when the clip is ready, so it may be set right after play().
 */
public class VoicePlayer {
    private static VoicePlayer instance;
    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener preparedListener;

    private VoicePlayer() {
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void play(VoiceItem item, MediaPlayer.OnCompletionListener completionListener) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(item.streamType);
        mp.setOnPreparedListener(p -> {
            p.start();
            if (preparedListener != null) {
                preparedListener.onPrepared(p);
            }
        });
        mp.setOnCompletionListener(p -> {
            stop();
            if (completionListener != null) {
                completionListener.onCompletion(p);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            DebugLog.log("VoicePlayer error " + what + "/" + extra + " for " + item.path);
            stop();
            return true;
        });
        try {
            mp.setDataSource(item.path);
            mp.prepareAsync();
        } catch (Exception e) {
            DebugLog.log("VoicePlayer cannot play " + item.path + ": " + e);
            stop();
        }
    }

    /**
     * Pauses the clip being played; play() starts over.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
