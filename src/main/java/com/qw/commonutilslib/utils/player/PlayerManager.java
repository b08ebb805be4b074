package com.qw.commonutilslib.utils.player;

import android.content.Context;

import com.qw.commonutilslib.utils.audio.VoicePlayer;

/**
 * Audio playback of a screen: pausing it pauses the voice clip that is playing.
 */
public class PlayerManager {
    private static PlayerManager instance;
    private final Context context;

    private PlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerManager(context);
        }
        return instance;
    }

    public void pause() {
        VoicePlayer.getInstance(context).pause();
    }
}
