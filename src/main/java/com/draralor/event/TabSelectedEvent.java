package com.draralor.event;

/**
 * Posted when a home tab is selected.
 */
public class TabSelectedEvent {
    private final int tabId;

    public TabSelectedEvent(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() { return tabId; }
}
