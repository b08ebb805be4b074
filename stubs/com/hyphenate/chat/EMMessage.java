// Stand-in for the Hyphenate IM SDK: one text message; its chat type, status and attributes are not kept.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONObject;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { CREATE, SUCCESS, FAIL }

    public enum Direct { SEND, RECEIVE }

    final String from;
    final String to;
    private final Direct direct;
    private final EMTextMessageBody body;
    long msgTime = System.currentTimeMillis();
    boolean unread;
    EMCallBack callback;

    private EMMessage(Direct direct, String from, String to, String content) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(content);
    }

    /**
     * A sent message has no sender here, whereas the real SDK sets the signed-in user as its from.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Direct.SEND, null, to, content);
    }

    // Stand-in only: a message the peer sent to this user, for EMChatManager.receiveMessage.
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        EMMessage message = new EMMessage(Direct.RECEIVE, from, null, content);
        message.unread = true;
        return message;
    }

    public Direct direct() {
        return direct;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setChatType(ChatType chatType) {
    }

    public void setStatus(Status status) {
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public void setAttribute(String key, boolean value) {
    }

    public void setAttribute(String key, String value) {
    }

    public void setAttribute(String key, JSONObject value) {
    }
}
