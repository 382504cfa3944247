package com.draralor.event;

/**
 * Asks open chat and notice screens to close.
 */
public class CloseEvent {
}
