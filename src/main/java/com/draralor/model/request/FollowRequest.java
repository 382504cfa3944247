/*
 * Holds only the id of the user to follow, set at construction.
 */
package com.draralor.model.request;

/**
 * Follows a user.
 */
public class FollowRequest {
    private String userId;

    public FollowRequest(String userId) {
        this.userId = userId;
    }
}
