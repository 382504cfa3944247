package com.draralor.model.response;

/**
 * The question-and-answer messages of a chat.
 */
public class GetMsgQAResponse extends BaseResponse {
}
