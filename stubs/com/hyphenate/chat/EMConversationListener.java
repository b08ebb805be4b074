// Stand-in for the Hyphenate IM SDK: told (on the main thread) whenever a conversation changes.
package com.hyphenate.chat;

public interface EMConversationListener {
    void onConversationUpdate();
}
