package com.draralor.model.request;

/**
 * Asks for the question-and-answer messages of a chat.
 */
public class GetMsgQARequest {
}
