/*
 * Sends a text chat message only after the backend has accepted its cost. sendTextMsg asks for the
 * cost toward a numeric user id. On success it updates the local balance, passes the cost map to
 * costCallback and sends the message through the chat client. Both sendMessage and
 * GiftDemandManager stamp sender details with setMsgCommonAttr, and statusCallback turns two
 * Runnables into the client's send callback.
 */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.callback.ResultCallback;

import java.util.Map;

/** 聊天计费：后台扣费成功后再经 IM 发出消息 */
public class ChatCostManager {
    private static final ChatCostManager INSTANCE = new ChatCostManager();

    /**
     * Receives the outcome of the chat send. onSuccess gets the sent EMMessage; onFail carries no
     * detail.
     */
    public interface ChatMsgCallBack {
        void onSuccess(Object result);

        void onFail();
    }

    public static ChatCostManager getInstance() {
        return INSTANCE;
    }

    public void sendTextMsg(String text, String toUserId, boolean charge, boolean toastOnFail,
                            ResultCallback costCallback, ChatMsgCallBack msgCallBack) {
        // A non-numeric toUserId makes Long.parseLong throw NumberFormatException before any
        // request is made.
        AttentionApi.getInstance().getChatCost(Long.parseLong(toUserId), charge, new AttentionApi.ResponseCallback<NetBaseResponseBean<Map<String, Object>>>() {
            @Override
            public void onNext(NetBaseResponseBean<Map<String, Object>> response) {
                Map<String, Object> cost = response.getData();
                // The balance changes only when the data carries currencyNumber as a Number. Gson
                // reads a JSON 120 in an Object map as 120.0, and longValue turns it into 120.
                if (cost != null && cost.get("currencyNumber") instanceof Number) {
                    UserManager.getInstance().getUserInfo().setCurrencyNumber(((Number) cost.get("currencyNumber")).longValue());
                }
                // costCallback hears of success before the message is sent. A failed send is
                // reported only through msgCallBack, after the cost has already been accepted.
                costCallback.onSuccess(cost);
                sendMessage(text, toUserId, msgCallBack);
            }

            @Override
            public void onError(String msg) {
                // The toast is optional and is skipped for an empty message, while
                // costCallback.onFail runs on every error.
                if (toastOnFail && !TextUtils.isEmpty(msg)) {
                    ToastUtils.showMessage(msg);
                }
                costCallback.onFail(msg);
            }
        });
    }

    private void sendMessage(String text, String toUserId, ChatMsgCallBack msgCallBack) {
        EMMessage message = EMMessage.createTxtSendMessage(text, toUserId);
        // msgType 0 marks a plain text message; GiftDemandManager uses 1.
        setMsgCommonAttr(message, 0);
        // The success action passes the message itself to the caller. The client's error code and
        // text are dropped, and only onFail is called.
        message.setMessageStatusCallback(statusCallback(() -> msgCallBack.onSuccess(message), msgCallBack::onFail));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void setMsgCommonAttr(EMMessage message, int msgType) {
        UserDetailInfoBean self = UserManager.getInstance().getUserInfo();
        // Sender id, nickname and avatar travel with each message as string attributes. A null
        // nickname or avatar becomes "" so every attribute is always present.
        message.setAttribute("userId", String.valueOf(self.getUserId()));
        message.setAttribute("nickName", self.getNickName() == null ? "" : self.getNickName());
        message.setAttribute("avatar", self.getAvatar() == null ? "" : self.getAvatar());
        message.setAttribute("msgType", String.valueOf(msgType));
    }

    /**
     * onSuccess may be null and is then skipped, as GiftDemandManager does. onError runs without a
     * null check. Progress updates are ignored.
     */
    public static EMCallBack statusCallback(Runnable onSuccess, Runnable onError) {
        return new EMCallBack() {
            @Override
            public void onSuccess() {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void onError(int code, String error) {
                onError.run();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
    }
}
