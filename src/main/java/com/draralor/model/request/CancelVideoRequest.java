package com.draralor.model.request;

/**
 * Tells a caller that I did not take their video call.
 */
public class CancelVideoRequest {
    private String userId;
    private String type;

    public CancelVideoRequest(String userId, String type) {
        this.userId = userId;
        this.type = type;
    }
}
