package com.draralor.event;

/**
 * Posted when the VIP state may have changed; the home list checks it.
 */
public class VipUpdateEvent {
}
