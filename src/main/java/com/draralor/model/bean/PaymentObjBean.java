package com.draralor.model.bean;

/**
 * A payment method row of the second-level page: type (0 Google Play, 1 doky, 2 coda, 3 payermax),
 * gift count, selected flag and channel texts.
 */
public class PaymentObjBean {
    private final int type;
    private final int giftCount;
    private final int isSelect;
    private final String codaPayShow;
    private final String payermaxShow;

    public PaymentObjBean(int type, int giftCount, int isSelect, String codaPayShow,
            String payermaxShow) {
        this.type = type;
        this.giftCount = giftCount;
        this.isSelect = isSelect;
        this.codaPayShow = codaPayShow;
        this.payermaxShow = payermaxShow;
    }

    public int getType() { return type; }
    public int getGiftCount() { return giftCount; }
    public String getCodaPayShow() { return codaPayShow; }
    public String getPayermaxShow() { return payermaxShow; }
}
