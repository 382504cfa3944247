package com.draralor.event;

/**
 * Asks the message list to reload; autoRefresh keeps the number of rows already loaded.
 */
public class AutoRefreshEvent {
    private final boolean autoRefresh;

    public AutoRefreshEvent(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isAutoRefresh() { return autoRefresh; }
}
