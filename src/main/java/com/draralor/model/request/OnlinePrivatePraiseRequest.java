package com.draralor.model.request;

/**
 * Praises a user's private video.
 */
public class OnlinePrivatePraiseRequest {
    private String userId;

    public OnlinePrivatePraiseRequest(String userId) {
        this.userId = userId;
    }
}
