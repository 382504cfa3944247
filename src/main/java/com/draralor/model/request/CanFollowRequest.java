package com.draralor.model.request;

/**
 * Unfollows a user (the follow is cancelled).
 */
public class CanFollowRequest {
    private String userId;

    public CanFollowRequest(String userId) {
        this.userId = userId;
    }
}
