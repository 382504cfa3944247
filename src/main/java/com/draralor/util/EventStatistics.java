package com.draralor.util;

/**
 * Funnel statistics (pay intercepts, registration, activation), recorded through the app's event
 * tracker.
 */
public final class EventStatistics {
    private static final EventStatistics INSTANCE = new EventStatistics();

    private EventStatistics() {
    }

    public static EventStatistics getInstance() {
        return INSTANCE;
    }

    public void onEvent(String name) {
        ActivationTracker.onEvent(null, name);
    }

    public void onRegistered() {
        onEvent("register");
    }

    public void reportActivation() {
        onEvent("activation");
    }
}
