/*
 * Stand-in for the Hyphenate IM SDK: the chat manager of the local, in-memory IM. It keeps one
 * conversation per peer; sendMessage stores the message in the peer's conversation and reports
 * success through the message's status callback; receiveMessage is what the IM server would
 * deliver. Listeners and callbacks are called on the main thread. See EMClient.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /**
     * Stores the message in the conversation with its receiver, marks it sent and then calls its
     * status callback's onSuccess and the conversation listeners on the main thread.
     */
    public void sendMessage(final EMMessage message) {
        String to = message.getTo();
        if (to == null || to.isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            final EMCallBack callback = message.getMessageStatusCallback();
            if (callback != null) {
                EMClient.getInstance().post(() -> callback.onError(204, "no receiver"));
            }
            return;
        }
        message.setMsgTime(System.currentTimeMillis());
        conversation(to).appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().post(() -> {
            EMCallBack callback = message.getMessageStatusCallback();
            if (callback != null) {
                callback.onSuccess();
            }
            for (EMConversationListener listener : conversationListeners) {
                listener.onConversationUpdate();
            }
        });
    }

    /**
     * Stand-in only: delivers a message from a peer (see EMMessage.createTxtReceiveMessage). It is
     * stored unread in the conversation with its sender and the listeners hear of it.
     */
    public void receiveMessage(final EMMessage message) {
        if (message.getFrom() == null || message.getFrom().isEmpty()) {
            throw new IllegalArgumentException("a received message needs its sender");
        }
        message.setMsgTime(System.currentTimeMillis());
        conversation(message.getFrom()).appendMessage(message);
        EMClient.getInstance().post(() -> {
            List<EMMessage> messages = Collections.singletonList(message);
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(messages);
            }
            for (EMConversationListener listener : conversationListeners) {
                listener.onConversationUpdate();
            }
        });
    }

    /** The unread messages of all conversations. */
    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** A copy of the conversations by peer. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** The conversation with the peer, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** Removes the conversation with the peer; in memory its messages go with it either way. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(id) != null;
        }
        if (removed) {
            notifyConversationUpdate();
        }
        return removed;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    void notifyConversationUpdate() {
        EMClient.getInstance().post(() -> {
            for (EMConversationListener listener : conversationListeners) {
                listener.onConversationUpdate();
            }
        });
    }

    private synchronized EMConversation conversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
