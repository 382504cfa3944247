package com.draralor.model.request;

/**
 * Asks for a recent visitor (type 1) or recent chat partner (type 2).
 */
public class GetRecentlyVisitorRequest {
    private String userId;
    private int type;

    public GetRecentlyVisitorRequest(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }
}
