package com.draralor.model.request;

/**
 * Likes a user to match them at once.
 */
public class MatchLikeRequest {
    private String userId;

    public MatchLikeRequest(String userId) {
        this.userId = userId;
    }
}
