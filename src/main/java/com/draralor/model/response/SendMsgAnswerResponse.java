package com.draralor.model.response;

/**
 * Answer to a question-message answer.
 */
public class SendMsgAnswerResponse extends BaseResponse {
}
