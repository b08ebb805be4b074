package com.hyphenate.easeui.hx;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.qw.commonutilslib.UserManager;

/**
 * Holds the chat settings and plays the notification sound for arriving messages while the
 * message sound is on and do-not-disturb is off.
 */
public class DemoHelper {
    private static DemoHelper instance;

    private final DemoModel model = new DemoModel();

    private DemoHelper() {
        EMClient.getInstance().chatManager().addMessageListener(messages -> {
            if (model.getSettingMsgSound() && !UserManager.getInstance().isDoNotDisturbOn()) {
                playNotificationSound();
            }
        });
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public DemoModel getModel() {
        return model;
    }

    private void playNotificationSound() {
        Context context = EMClient.getInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (RuntimeException e) {
            // A device without a notification sound or audio output stays silent.
            Log.w("DemoHelper", "notification sound not played", e);
        }
    }
}
