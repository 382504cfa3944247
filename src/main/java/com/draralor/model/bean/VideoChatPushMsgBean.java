package com.draralor.model.bean;

import java.io.Serializable;

/**
 * The video-call part of a push: push type (1 calling, 2 cancel, 4 refuse, 6 force end), channel
 * and caller.
 */
public class VideoChatPushMsgBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pushType;
    private String channelId;
    private UserBaseBean sendUser;

    public int getPushType() { return pushType; }
    public String getChannelId() { return channelId; }
    public UserBaseBean getSendUser() { return sendUser; }
}
