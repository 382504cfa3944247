package com.draralor.event;

/**
 * Asks the host screen to switch to a page.
 */
public class SwitchPageEvent {
    private final int page;

    public SwitchPageEvent(int page) {
        this.page = page;
    }
}
