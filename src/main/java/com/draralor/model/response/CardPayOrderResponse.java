package com.draralor.model.response;

/**
 * A placed card or wallet order: how to open it and its order data.
 */
public class CardPayOrderResponse extends BaseResponse {
    private int openType;
    private String orderid;
    private String txnToken;
    private String mid;
    private String payUrl;

    public int getOpenType() {
        return openType;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getTxnToken() {
        return txnToken;
    }

    public String getMid() {
        return mid;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
