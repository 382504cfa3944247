package com.draralor.model.response;

/**
 * Answer to a reply button in a chat: text to send and a follow-up code.
 */
public class ReplyCallResponse extends BaseResponse {
    private String content;
    private int msgCode;

    public String getContent() {
        return content;
    }

    public int getMsgCode() {
        return msgCode;
    }
}
