package com.draralor.model.request;

/**
 * Asks for another user's profile.
 */
public class UserInfoRequest {
    private String userId;

    public UserInfoRequest(String userId) {
        this.userId = userId;
    }
}
