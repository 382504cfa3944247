package com.draralor.event;

/**
 * Asks the home screen to switch to a tab.
 */
public class ChangeTabEvent {
    private final int tabId;

    public ChangeTabEvent(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() { return tabId; }
}
