package com.draralor.model.response;

/**
 * Answer to sending a voice message.
 */
public class SendVoiceMsgResponse extends BaseResponse {
}
