package com.draralor.event;

/**
 * Asks tab screens to refresh and, with close set, to close the header menu.
 */
public class TabRefreshEvent {
    private final boolean close;
    private final Runnable onRefresh;

    public TabRefreshEvent(boolean close, Runnable onRefresh) {
        this.close = close;
        this.onRefresh = onRefresh;
    }

    public boolean shouldClose() { return close; }

    /** Runs the carried refresh, if any. */
    public void refresh() {
        if (onRefresh != null) onRefresh.run();
    }
}
