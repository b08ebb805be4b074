/*
 * Sends a gift request to a user as a chat text message. The text is a fixed prefix followed by
 * the label, and the message carries the sender attributes with msgType 1. A JSON attribute
 * "em_demand_gift" holds gift id, currency url and name, count, anchor id and label. No cost check
 * runs first, and only a failed send is reported, as a toast.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.qw.commonutilslib.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDemandManager {
    private static final GiftDemandManager INSTANCE = new GiftDemandManager();

    public static GiftDemandManager getInstance() {
        return INSTANCE;
    }

    public void demandGift(String toUserId, long giftId, String currencyUrl, String currencyName, int count,
                           long anchorId, String demandLabelName) {
        EMMessage message = EMMessage.createTxtSendMessage("[索要礼物]" + demandLabelName, toUserId);
        ChatCostManager.getInstance().setMsgCommonAttr(message, 1);
        try {
            // If building the JSON throws, the trace is printed and the message is still sent,
            // without the gift attribute.
            message.setAttribute("em_demand_gift", new JSONObject().put("giftId", giftId).put("currencyUrl", currencyUrl)
                    .put("currencyName", currencyName).put("count", count).put("anchorId", anchorId)
                    .put("demandLabelName", demandLabelName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The success action is null, which statusCallback skips, so a successful send is silent.
        message.setMessageStatusCallback(ChatCostManager.statusCallback(null, () -> ToastUtils.showMessage("索要礼物发送失败")));
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
