package com.draralor.event;

/**
 * Posted when the VIP subscription is due for renewal.
 */
public class RenewEvent {
}
