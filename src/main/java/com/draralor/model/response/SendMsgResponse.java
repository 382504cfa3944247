package com.draralor.model.response;

/**
 * Answer to sending a message.
 */
public class SendMsgResponse extends BaseResponse {
}
