package com.draralor.model.request;

/**
 * Sends a text message in a chat.
 */
public class SendMsgRequest {
    private String userId;
    private String content;

    public SendMsgRequest(String userId, String content) {
        this.userId = userId;
        this.content = content;
    }
}
