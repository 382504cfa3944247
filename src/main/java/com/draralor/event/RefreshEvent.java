package com.draralor.event;

/**
 * Posted on a double tap of a home tab (type 1 fate, 2 search, 4 ranking): that list goes to its
 * top.
 */
public class RefreshEvent {
    private final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
