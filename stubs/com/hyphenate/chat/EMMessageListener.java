/*
 * Stand-in for the Hyphenate IM SDK: told of messages that arrive from peers (on the main thread).
 * See EMClient.
 */
package com.hyphenate.chat;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
