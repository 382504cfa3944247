package com.draralor.model.request;

/**
 * Withdraws the value of received gifts.
 */
public class GiftWithDrawRequest {
}
