/*
 * Process-wide entry point whose pause forwards to the shared VoicePlayer, pausing any voice clip
 * that is playing.
 */
package com.qw.commonutilslib.utils.player;

import android.content.Context;

import com.qw.commonutilslib.utils.audio.VoicePlayer;

public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance(Context context) {
        return INSTANCE;
    }

    public void pause() {
        VoicePlayer.getInstance(null).pause();
    }
}
