package com.draralor.model.request;

/**
 * Asks for one page of a list.
 */
public class PagingRequest {
    private int pageNum;
    private int pageSize;

    public PagingRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
