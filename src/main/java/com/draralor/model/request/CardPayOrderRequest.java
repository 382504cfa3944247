package com.draralor.model.request;

/**
 * Places a card or wallet order for a service.
 */
public class CardPayOrderRequest {
    private String serviceId;
    private int isInstall;

    public CardPayOrderRequest(String serviceId, int isInstall) {
        this.serviceId = serviceId;
        this.isInstall = isInstall;
    }
}
