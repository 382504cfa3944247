package com.draralor.model.response;

/**
 * How long a video call may still last, in seconds.
 */
public class VideoCanTalkTimeResponse extends BaseResponse {
    private int canTalkTime;

    public int getCanTalkTime() {
        return canTalkTime;
    }
}
