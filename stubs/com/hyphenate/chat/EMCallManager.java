// Stand-in for the Hyphenate IM SDK: records the one outgoing video call; unanswered, it stays CONNECTING until endCall.
package com.hyphenate.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private String callTarget;

    /**
     * Here any current call is ended first and no error is ever reported, whereas the real SDK can
     * fail to place a call.
     */
    public synchronized void makeVideoCall(String to) {
        endCall();
        callTarget = to;
        notifyState(EMCallStateChangeListener.CallState.CONNECTING);
    }

    public synchronized void endCall() {
        if (callTarget != null) {
            callTarget = null;
            notifyState(EMCallStateChangeListener.CallState.DISCONNECTED);
        }
    }

    public synchronized String getCallTarget() {
        return callTarget;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(EMCallStateChangeListener.CallState state) {
        EMClient.getInstance().post(() -> listeners.forEach(l -> l.onCallStateChanged(state)));
    }
}
