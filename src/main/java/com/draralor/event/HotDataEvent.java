package com.draralor.event;

/**
 * Posted when the hot-user data was loaded; updated tells whether it changed.
 */
public class HotDataEvent {
    private final boolean updated;

    public HotDataEvent(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() { return updated; }
}
