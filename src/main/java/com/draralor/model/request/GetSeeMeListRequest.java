package com.draralor.model.request;

/**
 * Asks for the users who looked at me, one page at a time.
 */
public class GetSeeMeListRequest {
    private int pageNum;
    private int pageSize;

    public GetSeeMeListRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
