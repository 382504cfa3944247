package com.draralor.model.request;

/**
 * Puts a user on my blacklist.
 */
public class DragBlackListRequest {
    private String userId;

    public DragBlackListRequest(String userId) {
        this.userId = userId;
    }
}
