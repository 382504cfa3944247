package com.draralor.model.request;

/**
 * Starts a video call.
 */
public class VideoChatLaunchRequest {
    private String userId;
    private int type;
    private int src;

    /** type 1 video, 2 voice; src says where the call was started. */
    public VideoChatLaunchRequest(String userId, int type, int src) {
        this.userId = userId;
        this.type = type;
        this.src = src;
    }
}
