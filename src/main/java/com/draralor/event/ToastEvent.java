package com.draralor.event;

/**
 * Carries a message for the chat screen to toast.
 */
public class ToastEvent {
    public final String message;

    public ToastEvent(String message) {
        this.message = message;
    }
}
