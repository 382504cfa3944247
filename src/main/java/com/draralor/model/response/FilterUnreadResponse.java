package com.draralor.model.response;

/**
 * Unread messages by filter.
 */
public class FilterUnreadResponse extends BaseResponse {
}
