package com.draralor.event;

/**
 * The number of unread messages for the message tab badge.
 */
public class UnreadCountEvent {
    private final int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() { return count; }
}
