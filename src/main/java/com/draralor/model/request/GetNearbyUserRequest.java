package com.draralor.model.request;

/**
 * Asks for one page of users near me.
 */
public class GetNearbyUserRequest {
    private int pageNum;
    private int pageSize;

    public GetNearbyUserRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
