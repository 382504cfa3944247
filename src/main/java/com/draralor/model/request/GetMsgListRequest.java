package com.draralor.model.request;

/**
 * Asks for the messages of a chat.
 */
public class GetMsgListRequest {
}
