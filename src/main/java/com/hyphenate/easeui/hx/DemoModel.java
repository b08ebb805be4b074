package com.hyphenate.easeui.hx;

import android.content.Context;
import android.content.SharedPreferences;

import com.qw.commonutilslib.Utils;

/**
 * The chat settings, kept in SharedPreferences so that they survive restarts.
 */
public class DemoModel {
    private static final String PREFS_NAME = "hx_settings";
    private static final String KEY_MSG_SOUND = "setting_msg_sound";

    private SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Whether an arriving message plays a sound; on until switched off. */
    public boolean getSettingMsgSound() {
        return prefs().getBoolean(KEY_MSG_SOUND, true);
    }

    public void setSettingMsgSound(boolean on) {
        prefs().edit().putBoolean(KEY_MSG_SOUND, on).apply();
    }
}
