package com.draralor.model.request;

/**
 * Checks a store payment order with the server.
 */
public class GoogleCallbackRequest {
    private String orderId;
    private String productId;
    private String purchaseToken;

    public GoogleCallbackRequest(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
