package com.draralor.model.request;

/**
 * Comments on a trend.
 */
public class OnlinePlayCommentRequest {
}
