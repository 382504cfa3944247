package com.draralor.model.request;

/**
 * Asks for one page of my message boxes.
 */
public class GetMsgBoxListRequest {
    private int pageNum;
    private int pageSize;
    private int type;

    public GetMsgBoxListRequest(int pageNum, int pageSize, int type) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.type = type;
    }
}
