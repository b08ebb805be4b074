// Stand-in for the Hyphenate IM SDK: the conversation with one peer, its messages oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();
    /**
     * The ext field is kept only in memory here, whereas the real SDK stores it with the
     * conversation.
     */
    private String extField = "";

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return (int) messages.stream().filter(m -> m.unread).count();
    }

    // The chat manager's listeners hear of it if anything was unread.
    public synchronized void markAllMessagesAsRead() {
        if (getUnreadMsgCount() > 0) {
            messages.forEach(m -> m.unread = false);
            EMClient.getInstance().chatManager().notifyConversationUpdate();
        }
    }

    public synchronized String getExtField() {
        return extField;
    }

    public synchronized void setExtField(String extField) {
        this.extField = extField;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
