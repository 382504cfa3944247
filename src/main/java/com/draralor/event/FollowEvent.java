package com.draralor.event;

/**
 * Posted when the user follows (type 1) or unfollows (type 2) someone.
 */
public class FollowEvent {
    private final int type;

    public FollowEvent(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
