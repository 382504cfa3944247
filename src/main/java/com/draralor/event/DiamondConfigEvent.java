package com.draralor.event;

/**
 * Posted when the diamond or VIP state changed; buying screens and my space reload.
 */
public class DiamondConfigEvent {
}
