package com.draralor.event;

/**
 * A push of a type that makes the home list reload (17 after a payment, 18 list changed).
 */
public class PushEventMessage {
    private final int type;

    public PushEventMessage(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
