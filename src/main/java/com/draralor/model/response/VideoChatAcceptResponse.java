package com.draralor.model.response;

/**
 * Answer to answering a video call.
 */
public class VideoChatAcceptResponse extends BaseResponse {
    private String channelId;
    private int canTalkTime;

    public String getChannelId() {
        return channelId;
    }

    /** Seconds the caller's diamonds pay for. */
    public int getCanTalkTime() {
        return canTalkTime;
    }
}
