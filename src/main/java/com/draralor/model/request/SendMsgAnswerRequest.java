/*
 * Holds the chat partner's id and the answer text, both fixed at construction, with no getters.
 */
package com.draralor.model.request;

/**
 * Answers a question message.
 */
public class SendMsgAnswerRequest {
    private String userId;
    private String content;

    public SendMsgAnswerRequest(String userId, String content) {
        this.userId = userId;
        this.content = content;
    }
}
