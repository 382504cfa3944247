package com.draralor.event;

/**
 * Posted when a chat message was sent; the message list reloads.
 */
public class MessageSentEvent {
}
