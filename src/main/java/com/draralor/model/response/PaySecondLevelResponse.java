package com.draralor.model.response;

/**
 * Payment methods for one service: default method, shown methods, red packet discount.
 */
public class PaySecondLevelResponse extends BaseResponse {
    private int defaultPayType;
    private double redWrapCutPrice;
    private String codaPayShow;
    private String payermaxShow;

    public int getDefaultPayType() {
        return defaultPayType;
    }

    public double getRedWrapCutPrice() {
        return redWrapCutPrice;
    }

    public String getCodaPayShow() {
        return codaPayShow;
    }

    public String getPayermaxShow() {
        return payermaxShow;
    }
}
