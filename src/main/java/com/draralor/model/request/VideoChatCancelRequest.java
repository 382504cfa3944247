package com.draralor.model.request;

/**
 * Cancels a video call before it was answered.
 */
public class VideoChatCancelRequest {
    private String channelId;
    private int channelName;
    private String userId;

    public VideoChatCancelRequest(String channelId, int channelName, String userId) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.userId = userId;
    }
}
