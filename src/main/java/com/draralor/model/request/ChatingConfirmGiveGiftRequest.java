package com.draralor.model.request;

/**
 * Gives a gift in a chat after the cost was confirmed.
 */
public class ChatingConfirmGiveGiftRequest {
}
