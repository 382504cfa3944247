package com.base.event;

/**
 * Says the screen became active (on, user present) or inactive (off).
 */
public class ScreenStateEvent {
    private final boolean active;

    public ScreenStateEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
