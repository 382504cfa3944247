/*
 * Packs a channel id, a numeric channel name and a keyControl value, all fixed at construction and
 * with no accessors.
 */
package com.draralor.model.request;

/**
 * Ends a running video call.
 */
public class VideoChatEndRequest {
    private String channelId;
    private int channelName;
    private int keyControl;

    public VideoChatEndRequest(String channelId, int channelName, int keyControl) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.keyControl = keyControl;
    }
}
