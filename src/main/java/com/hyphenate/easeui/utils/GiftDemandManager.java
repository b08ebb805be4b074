package com.hyphenate.easeui.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.qw.commonutilslib.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 索要礼物：经 IM 给对方发一条索要礼物的消息
 */
public class GiftDemandManager {
    private static GiftDemandManager instance;

    public static synchronized GiftDemandManager getInstance() {
        if (instance == null) {
            instance = new GiftDemandManager();
        }
        return instance;
    }

    public void demandGift(String toUserId, long giftId, String currencyUrl, String currencyName, int count,
                           long anchorId, String demandLabelName) {
        EMMessage message = EMMessage.createTxtSendMessage("[索要礼物]" + demandLabelName, toUserId);
        message.setChatType(EMMessage.ChatType.Chat);
        ChatCostManager.getInstance().setMsgCommonAttr(message, 1);
        JSONObject demand = new JSONObject();
        try {
            demand.put("giftId", giftId);
            demand.put("currencyUrl", currencyUrl);
            demand.put("currencyName", currencyName);
            demand.put("count", count);
            demand.put("anchorId", anchorId);
            demand.put("demandLabelName", demandLabelName);
            message.setAttribute("em_demand_gift", demand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showMessage("索要礼物发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
