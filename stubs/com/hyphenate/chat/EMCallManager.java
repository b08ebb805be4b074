/*
 * Stand-in for the Hyphenate IM SDK: the call manager of the local IM. It records the outgoing
 * video call (one at a time) and tells its state listeners; with no peer to answer, a call stays
 * CONNECTING until endCall. See EMClient.
 */
package com.hyphenate.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private String callTarget;

    EMCallManager() {
    }

    /** Places a video call to the peer's IM account, ending a call still going on. */
    public void makeVideoCall(String to) {
        endCall();
        synchronized (this) {
            callTarget = to;
        }
        notifyState(EMCallStateChangeListener.CallState.CONNECTING);
    }

    public void endCall() {
        synchronized (this) {
            if (callTarget == null) {
                return;
            }
            callTarget = null;
        }
        notifyState(EMCallStateChangeListener.CallState.DISCONNECTED);
    }

    /** The IM account being called, or null when there is no call. */
    public synchronized String getCallTarget() {
        return callTarget;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(final EMCallStateChangeListener.CallState state) {
        EMClient.getInstance().post(() -> {
            for (EMCallStateChangeListener listener : listeners) {
                listener.onCallStateChanged(state);
            }
        });
    }
}
