package com.draralor.model.response;

/**
 * New messages from a poll.
 */
public class GetLoopMsgResponse extends BaseResponse {
}
