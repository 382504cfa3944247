package com.draralor.event;

/**
 * The running time of a video call ("mm:ss"), for the floating call views.
 */
public class CallTimeEvent {
    private final String time;

    public CallTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() { return time; }
}
