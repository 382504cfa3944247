package com.draralor.model.request;

/**
 * Asks how long the video call on a channel may still last.
 */
public class VideoCanTalkTimeRequest {
    private String channelId;
    private int talkTime;

    public VideoCanTalkTimeRequest(String channelId, int talkTime) {
        this.channelId = channelId;
        this.talkTime = talkTime;
    }
}
