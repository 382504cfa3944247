package com.draralor.model.request;

/**
 * Asks whether I have paid.
 */
public class IsPayRequest {
}
