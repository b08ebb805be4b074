/*
 * Stand-in for the Hyphenate IM SDK: the conversation with one peer, its messages oldest first.
 * See EMClient.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The peer's IM account. */
    public String conversationId() {
        return conversationId;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    /** Marks every message read; the chat manager's listeners hear of it if anything was unread. */
    public void markAllMessagesAsRead() {
        boolean changed = false;
        synchronized (this) {
            for (EMMessage message : messages) {
                if (message.isUnread()) {
                    message.setUnread(false);
                    changed = true;
                }
            }
        }
        if (changed) {
            EMClient.getInstance().chatManager().notifyConversationUpdate();
        }
    }

    /** Free text the app keeps with the conversation (e.g. the peer's display name). */
    public synchronized String getExtField() {
        return extField;
    }

    public synchronized void setExtField(String extField) {
        this.extField = extField == null ? "" : extField;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
