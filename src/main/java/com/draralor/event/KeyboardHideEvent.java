package com.draralor.event;

/**
 * Asks the chat screen to hide the soft keyboard.
 */
public class KeyboardHideEvent {
    private final boolean hide;

    public KeyboardHideEvent(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() { return hide; }
}
