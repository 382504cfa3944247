package com.draralor.model.request;

/**
 * Asks for the payment methods of one service (second-level payment page).
 */
public class PaySecondLevelRequest {
    private String serviceId;

    public PaySecondLevelRequest(String serviceId) {
        this.serviceId = serviceId;
    }
}
