package com.draralor.model.request;

/**
 * Asks for one trend.
 */
public class OnlinePlayDetailsRequest {
}
