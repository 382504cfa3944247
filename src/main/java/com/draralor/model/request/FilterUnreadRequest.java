package com.draralor.model.request;

/**
 * Asks for unread messages by filter.
 */
public class FilterUnreadRequest {
}
