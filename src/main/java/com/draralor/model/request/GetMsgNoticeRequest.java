package com.draralor.model.request;

/**
 * Asks for message notices.
 */
public class GetMsgNoticeRequest {
}
