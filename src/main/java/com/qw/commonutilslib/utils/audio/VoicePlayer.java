/*
 * Plays one voice clip at a time through one process-wide instance that holds at most one
 * MediaPlayer. Each play call releases the current player, builds a new one with the item's stream
 * type and the callbacks, and prepares it asynchronously; playback begins only in the prepared
 * callback. Completion, a playback error and a setup exception all end in stop, which releases the
 * player and clears the field, so later pause and stop calls do nothing until the next play.
 */
package com.qw.commonutilslib.utils.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    /**
     * Null whenever nothing is loaded; every play replaces it and stop clears it.
     */
    private MediaPlayer player;
    /**
     * Shared by every later play until replaced, and called just after start, not before.
     */
    private MediaPlayer.OnPreparedListener preparedListener;

    public static VoicePlayer getInstance(Context context) {
        return INSTANCE;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void play(VoiceItem item, MediaPlayer.OnCompletionListener completionListener) {
        // Releasing the old player first cuts off any clip in progress, so a released player
        // raises no further callbacks.
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        // The stream type has to be set before prepareAsync for MediaPlayer to use it.
        mp.setAudioStreamType(item.streamType);
        mp.setOnPreparedListener(p -> {
            // Start waits for this callback because prepareAsync returns before the source is
            // ready.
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
            stop();
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion listener and the caller's completionListener is not called.
            return true;
        });
        try {
            mp.setDataSource(item.path);
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad path or I/O failure here only releases the player, and no listener of the
            // caller is called.
            stop();
        }
    }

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
