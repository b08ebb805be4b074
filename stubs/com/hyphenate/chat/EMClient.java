// Stand-in for the Hyphenate IM SDK (and its server): a local in-memory IM; callbacks run on the main thread.
// Setting -Dim.receive=peer:text;peer:text delivers those messages at init, as the IM server would on sign-in.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMCallManager callManager = new EMCallManager();
    private Context context;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        for (String message : System.getProperty("im.receive", "").split(";")) {
            if (message.contains(":")) {
                int colon = message.indexOf(':');
                chatManager.receiveMessage(EMMessage.createTxtReceiveMessage(message.substring(colon + 1), message.substring(0, colon)));
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
