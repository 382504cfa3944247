package com.draralor.event;

/**
 * Posted when the profile changed so that message screens reload.
 */
public class MessageRefreshEvent {
}
