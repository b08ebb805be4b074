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

/**
 * 聊天计费：发消息前先让后台扣除聊天费用，扣费成功后再经 IM 发出消息
 */
public class ChatCostManager {
    private static ChatCostManager instance;

    /**
     * IM 发送结果
     */
    public interface ChatMsgCallBack {
        void onSuccess(Object result);

        void onFail();
    }

    public static synchronized ChatCostManager getInstance() {
        if (instance == null) {
            instance = new ChatCostManager();
        }
        return instance;
    }

    /**
     * 发送文字消息
     *
     * @param charge      true 时后台按对方的聊天价格扣费，false 时只校验能否发送
     * @param toastOnFail 后台拒绝时是否弹出拒绝原因
     * @param costCallback 扣费结果：成功给出后台应答（cost、currencyNumber），失败给出原因
     * @param msgCallBack  IM 发送结果
     */
    public void sendTextMsg(final String text, final String toUserId, boolean charge, final boolean toastOnFail,
                            final ResultCallback costCallback, final ChatMsgCallBack msgCallBack) {
        AttentionApi.getInstance().getChatCost(Long.parseLong(toUserId), charge,
                new AttentionApi.ResponseCallback<NetBaseResponseBean<Map<String, Object>>>() {
                    @Override
                    public void onNext(NetBaseResponseBean<Map<String, Object>> response) {
                        Map<String, Object> cost = response.getData();
                        UserDetailInfoBean self = UserManager.getInstance().getUserInfo();
                        if (self != null && cost != null && cost.get("currencyNumber") instanceof Number) {
                            self.setCurrencyNumber(((Number) cost.get("currencyNumber")).longValue());
                        }
                        if (costCallback != null) {
                            costCallback.onSuccess(cost);
                        }
                        sendMessage(text, toUserId, msgCallBack);
                    }

                    @Override
                    public void onError(String msg) {
                        if (toastOnFail && !TextUtils.isEmpty(msg)) {
                            ToastUtils.showMessage(msg);
                        }
                        if (costCallback != null) {
                            costCallback.onFail(msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void sendMessage(String text, String toUserId, final ChatMsgCallBack msgCallBack) {
        final EMMessage message = EMMessage.createTxtSendMessage(text, toUserId);
        message.setChatType(EMMessage.ChatType.Chat);
        setMsgCommonAttr(message, 0);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (msgCallBack != null) {
                    msgCallBack.onSuccess(message);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (msgCallBack != null) {
                    msgCallBack.onFail();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 给消息加上发送者的资料和消息类型（0 文字，1 索要礼物）
     */
    public void setMsgCommonAttr(EMMessage message, int msgType) {
        UserDetailInfoBean self = UserManager.getInstance().getUserInfo();
        if (self != null) {
            message.setAttribute("userId", String.valueOf(self.getUserId()));
            message.setAttribute("nickName", self.getNickName() == null ? "" : self.getNickName());
            message.setAttribute("avatar", self.getAvatar() == null ? "" : self.getAvatar());
        }
        message.setAttribute("msgType", String.valueOf(msgType));
    }
}
