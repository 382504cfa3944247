package com.draralor.model.request;

/**
 * Takes a user off my blacklist.
 */
public class CancelBlackListRequest {
    private String userId;

    public CancelBlackListRequest(String userId) {
        this.userId = userId;
    }
}
