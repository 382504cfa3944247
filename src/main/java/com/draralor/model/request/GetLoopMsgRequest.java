package com.draralor.model.request;

/**
 * Polls for new messages.
 */
public class GetLoopMsgRequest {
}
