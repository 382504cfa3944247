package com.draralor.realcall;

import com.draralor.model.bean.UserBaseBean;

import java.io.Serializable;

/**
 * One video call as the call screen gets it: channel, the other user, who called (callType 1: I
 * call, 2: I answer), the seconds the call may last, the price and the seconds to wait for an answer.
 */
public class VideoConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String channelId;
    private final UserBaseBean talkUser;
    private final int callType;
    private int canTalkTime;
    private final int diamondPerSecond;
    private final int timeout;

    public VideoConfig(String channelId, UserBaseBean talkUser, int callType, int canTalkTime,
                       int diamondPerSecond, int timeout) {
        this.channelId = channelId;
        this.talkUser = talkUser;
        this.callType = callType;
        this.canTalkTime = canTalkTime;
        this.diamondPerSecond = diamondPerSecond;
        this.timeout = timeout;
    }

    public String getChannelId() {
        return channelId;
    }

    public UserBaseBean getTalkUser() {
        return talkUser;
    }

    public int getCallType() {
        return callType;
    }

    public int getCanTalkTime() {
        return canTalkTime;
    }

    public void setCanTalkTime(int canTalkTime) {
        this.canTalkTime = canTalkTime;
    }

    public int getDiamondPerSecond() {
        return diamondPerSecond;
    }

    public int getTimeout() {
        return timeout;
    }
}
