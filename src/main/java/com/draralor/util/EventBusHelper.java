package com.draralor.util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * The app's one event bus: screens register for onEventMainThread(...) and post events through it.
 */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();
    private final EventBus bus = EventBus.getDefault();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /** Registers a subscriber once; one without onEvent methods is not registered. */
    public void register(Object subscriber) {
        if (subscriber == null || bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no onEvent... methods: nothing to deliver to it
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        bus.post(event);
    }
}
