/*
 * Stand-in for the Hyphenate IM SDK (and its server): a local, in-memory IM. EMClient is the entry
 * point: chatManager() keeps the conversations per peer, callManager() the video-call entry.
 * Every listener and message callback is called on the main thread.
 */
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
    }

    /** The application context given to init, or null before init. */
    public Context getContext() {
        return context;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /** Runs the task on the main thread, after the current work there, as the SDK's callbacks arrive. */
    void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
