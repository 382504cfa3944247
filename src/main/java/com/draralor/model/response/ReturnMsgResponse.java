package com.draralor.model.response;

/**
 * Plain answer: outcome and message.
 */
public class ReturnMsgResponse extends BaseResponse {
}
