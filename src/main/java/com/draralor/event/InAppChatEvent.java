package com.draralor.event;

/**
 * Shows (state 1) or hides the floating in-app call view.
 */
public class InAppChatEvent {
    private final int state;

    public InAppChatEvent(int state) {
        this.state = state;
    }

    public int getState() { return state; }
}
