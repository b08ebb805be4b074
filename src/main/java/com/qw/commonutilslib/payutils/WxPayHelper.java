/*
 * Pays for a card in two steps. It asks AttentionApi for the card price for the current chat
 * target, then passes that price and the current activity to PayService. A completed payment calls
 * onWxCardPayCallback. A failed price request or a failed payment only shows a toast with the
 * message.
 */
package com.qw.commonutilslib.payutils;

import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.NetBaseResponseBean;

import billing.PayService;

public class WxPayHelper {

    public interface WxCardCallback {
        void onWxCardPayCallback();

        void onWxCardReadCallback();
    }

    public static void payWxCard(WxCardCallback callback) {
        long targetId = AccountManager.getInstance().getChatTargetId();
        AttentionApi.getInstance().getWxCardPrice(targetId, new AttentionApi.ResponseCallback<NetBaseResponseBean<Long>>() {
            @Override
            public void onNext(NetBaseResponseBean<Long> response) {
                PayService.pay(ActivityHolder.getInstance().getCurrentActivity(), "wx_card", response.getData(), (paid, msg) -> {
                    // On a failed payment the callback is not called, so the caller gets nothing
                    // beyond the toast.
                    if (paid) {
                        callback.onWxCardPayCallback();
                    } else {
                        ToastUtils.showMessage(msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showMessage(msg);
            }
        });
    }
}
