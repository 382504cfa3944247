package com.draralor.model.request;

/**
 * Deletes a notice.
 */
public class DelNoticeRequest {
}
