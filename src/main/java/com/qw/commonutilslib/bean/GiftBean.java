package com.qw.commonutilslib.bean;

/**
 * 礼物：礼物商店里的一项，或某人收到（送出）的一种礼物，count 为个数
 */
public class GiftBean {
    private long id;
    private String currencyName;
    private String currencyUrl;
    /**
     * 单价（聊币）
     */
    private long currencyNumber;
    private int count;

    public long getId() {
        return id;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencyUrl() {
        return currencyUrl;
    }

    public long getCurrencyNumber() {
        return currencyNumber;
    }

    public int getCount() {
        return count;
    }
}
