/*
 * Carries one pushed message as plain fields: two type codes, text, the receiving user's id,
 * sender, pushed user, a vibration flag and a video-call part. Only the app push type and the
 * content have setters; every other field has a getter alone.
 */
package com.draralor.model.bean;

import com.draralor.model.response.UserPush;

/**
 * A pass-through push message: its type, text, sender, receiver and video-call part.
 */
public class PushBean {
    private int appPushType;
    private int msgType;
    private String pushContent;
    private String receiUserId;
    private UserBaseBean sendUser;
    private UserPush pushedUser;
    private int vibrationFlag;
    private VideoChatPushMsgBean videoMsg;

    public int getAppPushType() { return appPushType; }
    public void setAppPushType(int appPushType) { this.appPushType = appPushType; }
    public int getMsgType() { return msgType; }
    public String getPushContent() { return pushContent; }
    public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    public String getReceiUserId() { return receiUserId; }
    public UserBaseBean getSendUser() { return sendUser; }
    /**
     * pushedUser is a response type, while sendUser is a UserBaseBean, so the two user fields hold
     * different shapes of user data.
     */
    public UserPush getPushedUser() { return pushedUser; }
    public int getVibrationFlag() { return vibrationFlag; }
    public VideoChatPushMsgBean getVideoMsg() { return videoMsg; }
}
