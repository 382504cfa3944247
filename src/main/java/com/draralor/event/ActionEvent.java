package com.draralor.event;

/**
 * Posted when the search criteria were edited: receivers reload, then run the action.
 */
public class ActionEvent {
    private final Runnable action;
    private final boolean changed;

    public ActionEvent(Runnable action, boolean changed) {
        this.action = action;
        this.changed = changed;
    }

    /** Runs the carried action, if any. */
    public void execute() {
        if (action != null) action.run();
    }

    public boolean isChanged() { return changed; }
}
