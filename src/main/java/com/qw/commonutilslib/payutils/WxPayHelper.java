package com.qw.commonutilslib.payutils;

import android.app.Activity;

import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.NetBaseResponseBean;

import billing.PayService;

/**
 * 微信查看函：向后台取查看当前聊天对象微信的价格，再经支付付款；付款成功才回调
 */
public class WxPayHelper {

    public interface WxCardCallback {
        /**
         * 付款成功
         */
        void onWxCardPayCallback();

        void onWxCardReadCallback();
    }

    public static void payWxCard(final WxCardCallback callback) {
        long targetId = AccountManager.getInstance().getChatTargetId();
        AttentionApi.getInstance().getWxCardPrice(targetId, new AttentionApi.ResponseCallback<NetBaseResponseBean<Long>>() {
            @Override
            public void onNext(NetBaseResponseBean<Long> response) {
                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                PayService.pay(activity, "wx_card", response.getData(), new PayService.PayCallback() {
                    @Override
                    public void onResult(boolean paid, String msg) {
                        if (paid) {
                            callback.onWxCardPayCallback();
                        } else {
                            ToastUtils.showMessage(msg);
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showMessage(msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
