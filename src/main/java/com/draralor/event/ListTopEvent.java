package com.draralor.event;

/**
 * Asks the list of a tab to scroll to its top.
 */
public class ListTopEvent {
    private final boolean top;
    private final int type;

    public ListTopEvent(boolean top, int type) {
        this.top = top;
        this.type = type;
    }
}
