package com.draralor.event;

/**
 * Posted after a greeting: the user greeted, its list position and whether it worked.
 */
public class SayHelloEvent {
    private final String userId;
    private final int position;
    private final boolean success;

    public SayHelloEvent(String userId, int position, boolean success) {
        this.userId = userId;
        this.position = position;
        this.success = success;
    }

    public String getUserId() { return userId; }
    public int getPosition() { return position; }
    public boolean isSuccess() { return success; }
}
