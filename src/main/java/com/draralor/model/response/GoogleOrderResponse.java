package com.draralor.model.response;

/**
 * A created store payment order.
 */
public class GoogleOrderResponse extends BaseResponse {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
