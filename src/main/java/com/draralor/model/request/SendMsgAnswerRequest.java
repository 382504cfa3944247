package com.draralor.model.request;

/**
 * Answers a question message.
 */
public class SendMsgAnswerRequest {
}
