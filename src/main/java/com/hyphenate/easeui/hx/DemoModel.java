/*
 * Keeps the message sound switch in the private "hx_settings" preferences. The preferences are
 * fetched again on every call, and the switch reads true until someone stores false.
 */
package com.hyphenate.easeui.hx;

import android.content.Context;
import android.content.SharedPreferences;

import com.qw.commonutilslib.Utils;

public class DemoModel {
    private static final String KEY_MSG_SOUND = "setting_msg_sound";

    private SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
    }

    public boolean getSettingMsgSound() {
        return prefs().getBoolean(KEY_MSG_SOUND, true);
    }

    public void setSettingMsgSound(boolean on) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the next getSettingMsgSound already returns the new value.
        prefs().edit().putBoolean(KEY_MSG_SOUND, on).apply();
    }
}
