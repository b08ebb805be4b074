// Stand-in for the Hyphenate IM SDK: the in-memory chat manager, one conversation per peer.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    /**
     * Every send succeeds here, and its callback gets onSuccess with no progress or error, unlike
     * the real SDK, where a send can fail.
     */
    public void sendMessage(EMMessage message) {
        store(message.to, message);
        if (message.callback != null) {
            EMClient.getInstance().post(message.callback::onSuccess);
        }
        notifyConversationUpdate();
    }

    // Stand-in only: delivers a message from a peer (see EMMessage.createTxtReceiveMessage), stored unread.
    public void receiveMessage(EMMessage message) {
        store(message.from, message);
        List<EMMessage> messages = Collections.singletonList(message);
        EMClient.getInstance().post(() -> messageListeners.forEach(l -> l.onMessageReceived(messages)));
        notifyConversationUpdate();
    }

    public synchronized int getUnreadMessageCount() {
        return conversations.values().stream().mapToInt(EMConversation::getUnreadMsgCount).sum();
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /**
     * deleteMessages is ignored: the messages always go with the conversation, whereas the real
     * SDK keeps them when it is false.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        boolean removed = conversations.remove(id) != null;
        if (removed) {
            notifyConversationUpdate();
        }
        return removed;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    void notifyConversationUpdate() {
        EMClient.getInstance().post(() -> conversationListeners.forEach(EMConversationListener::onConversationUpdate));
    }

    private long lastTime;

    // Each message is later than the one before, as the server orders them.
    private synchronized void store(String id, EMMessage message) {
        message.msgTime = lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        conversations.computeIfAbsent(id, EMConversation::new).appendMessage(message);
    }
}
