package com.draralor.model.request;

/**
 * Withdraws the value of received gifts (women's accounts).
 */
public class GirlGiftWdForRequest {
}
