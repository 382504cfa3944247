package com.draralor.model.bean;

/**
 * Which payment channels the second-level payment page offers (1 = offered).
 */
public class PayUrlBean {
    private int hasPtmPay;
    private int hasCodapay;
    private int hasPayermax;
    private int showServiceDesc;

    public int getHasPtmPay() { return hasPtmPay; }
    public int getHasCodapay() { return hasCodapay; }
    public int getHasPayermax() { return hasPayermax; }
    public int getShowServiceDesc() { return showServiceDesc; }
}
