package com.draralor.model.request;

/**
 * Praises a trend.
 */
public class OnlinePlayPraiseRequest {
}
