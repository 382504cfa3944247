package com.draralor.model.response;

/**
 * The messages of a chat.
 */
public class GetMsgListResponse extends BaseResponse {
}
