package com.draralor.event;

/**
 * The number of new reminders for the ranking tab badge.
 */
public class ReminderCountEvent {
    private final int count;

    public ReminderCountEvent(int count) {
        this.count = count;
    }

    public int getCount() { return count; }
}
