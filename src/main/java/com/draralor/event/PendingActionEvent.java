package com.draralor.event;

/**
 * Carries an action the chat screen runs on the main thread.
 */
public class PendingActionEvent {
    private final Runnable action;

    public PendingActionEvent(Runnable action) {
        this.action = action;
    }

    /** Runs the carried action, if any. */
    public void execute() {
        if (action != null) action.run();
    }
}
