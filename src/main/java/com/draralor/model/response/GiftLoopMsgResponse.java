package com.draralor.model.response;

/**
 * New gift messages from a poll.
 */
public class GiftLoopMsgResponse extends BaseResponse {
}
