package com.draralor.model.request;

/**
 * Sends a text message in a chat.
 */
public class SendMsgRequest {
}
