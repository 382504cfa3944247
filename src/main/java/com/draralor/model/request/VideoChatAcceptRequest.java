/*
 * Carries one channel id, fixed in the constructor, since the class has no setter or getter.
 */
package com.draralor.model.request;

/**
 * Answers a video call.
 */
public class VideoChatAcceptRequest {
    private String channelId;

    public VideoChatAcceptRequest(String channelId) {
        this.channelId = channelId;
    }
}
