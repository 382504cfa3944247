package com.draralor.model.request;

/**
 * Sends a gift.
 */
public class SendGiftRequest {
}
