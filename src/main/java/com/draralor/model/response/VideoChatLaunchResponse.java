package com.draralor.model.response;

/**
 * Answer to starting a video call.
 */
public class VideoChatLaunchResponse extends BaseResponse {
    private String channelId;
    private int canTalkTime;
    private int diamondPerSecond;
    private int timeout;

    public String getChannelId() {
        return channelId;
    }

    /** Seconds the caller's diamonds pay for. */
    public int getCanTalkTime() {
        return canTalkTime;
    }

    public int getDiamondPerSecond() {
        return diamondPerSecond;
    }

    /** Seconds to wait for the answer. */
    public int getTimeout() {
        return timeout;
    }
}
