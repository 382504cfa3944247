package com.draralor.model.request;

/**
 * Asks for the messages of a chat.
 */
public class GetMsgListRequest {
    private String userId;
    private int pageNum;
    private int pageSize;

    public GetMsgListRequest(String userId, int pageNum, int pageSize) {
        this.userId = userId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
