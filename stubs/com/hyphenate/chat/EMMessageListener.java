// Stand-in for the Hyphenate IM SDK: told (on the main thread) of messages that arrive from peers.
package com.hyphenate.chat;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
