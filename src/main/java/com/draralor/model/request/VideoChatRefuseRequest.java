/*
 * Holds only the refused call's channel id, set once through the constructor.
 */
package com.draralor.model.request;

/**
 * Refuses a video call.
 */
public class VideoChatRefuseRequest {
    private String channelId;

    public VideoChatRefuseRequest(String channelId) {
        this.channelId = channelId;
    }
}
