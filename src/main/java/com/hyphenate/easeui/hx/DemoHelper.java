/*
 * Plays the default notification ringtone when the chat client reports incoming messages. The
 * single instance is built when the class loads, and its constructor registers a message listener
 * with the chat client. Each callback reads the sound switch from DemoModel and the do-not-disturb
 * flag from UserManager. A sound plays only when the switch is on and do-not-disturb is off.
 */
package com.hyphenate.easeui.hx;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.hyphenate.chat.EMClient;
import com.qw.commonutilslib.UserManager;

public class DemoHelper {
    private static final DemoHelper INSTANCE = new DemoHelper();

    private final DemoModel model = new DemoModel();

    private DemoHelper() {
        // One sound plays per callback, however many messages it carries, because the lambda never
        // looks at the list.
        EMClient.getInstance().chatManager().addMessageListener(messages -> {
            if (model.getSettingMsgSound() && !UserManager.getInstance().isDoNotDisturbOn()) {
                playNotificationSound();
            }
        });
    }

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public DemoModel getModel() {
        return model;
    }

    private static void playNotificationSound() {
        Context context = EMClient.getInstance().getContext();
        // Runtime exceptions from the ringtone lookup or from playback are caught and dropped, so
        // the listener always returns normally.
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // getRingtone can return null, for example when no default notification sound can be
            // loaded; the sound is then skipped.
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (RuntimeException ignored) {
        }
    }
}
