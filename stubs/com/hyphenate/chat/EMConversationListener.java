/*
 * Stand-in for the Hyphenate IM SDK: told (on the main thread) whenever a conversation changes: a
 * message sent or received, messages marked read, a conversation deleted. See EMClient.
 */
package com.hyphenate.chat;

public interface EMConversationListener {
    void onConversationUpdate();
}
