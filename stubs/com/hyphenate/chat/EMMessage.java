/*
 * Stand-in for the Hyphenate IM SDK: one text message with its attributes. See EMClient.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { CREATE, SUCCESS, FAIL }

    public enum Direct { SEND, RECEIVE }

    private final String msgId = UUID.randomUUID().toString();
    private final Direct direct;
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private boolean unread;
    private EMCallBack messageStatusCallback;

    private EMMessage(Direct direct, String from, String to, String content) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(content);
    }

    /** A text message to the peer {@code to}, to be sent with EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Direct.SEND, null, to, content);
    }

    /**
     * Stand-in only: a text message the peer {@code from} sent to this user, to be handed to
     * EMChatManager.receiveMessage (what the IM server would deliver).
     */
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        EMMessage message = new EMMessage(Direct.RECEIVE, from, null, content);
        message.status = Status.SUCCESS;
        message.unread = true;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The peer of the conversation the message belongs to. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** The JSON attribute, or null when the message has none under that key. */
    public JSONObject getJSONObjectAttribute(String key) {
        Object value = attributes.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
