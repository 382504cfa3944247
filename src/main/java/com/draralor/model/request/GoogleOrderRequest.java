package com.draralor.model.request;

/**
 * Creates a store payment order.
 */
public class GoogleOrderRequest {
    private String serviceId;

    public GoogleOrderRequest(String serviceId) {
        this.serviceId = serviceId;
    }
}
