package com.draralor.event;

/**
 * Posted to the home screen when another screen starts or ends; it carries nothing.
 */
public class ActivityEvent {
}
