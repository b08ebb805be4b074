// Stand-in for the Hyphenate IM SDK: told (on the main thread) when the video-call state changes.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState { CONNECTING, DISCONNECTED }

    void onCallStateChanged(CallState state);
}
