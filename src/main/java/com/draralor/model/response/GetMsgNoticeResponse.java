package com.draralor.model.response;

/**
 * Message notices.
 */
public class GetMsgNoticeResponse extends BaseResponse {
}
