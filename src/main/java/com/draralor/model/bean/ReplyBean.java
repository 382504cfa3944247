package com.draralor.model.bean;

/**
 * Reply settings: voice greeting address and voice flags.
 */
public class ReplyBean {
    private String voiceUrl;
    private int sendMessageVoice;
    private int noImgUploadVoice;

    public String getVoiceUrl() { return voiceUrl; }
    public int getSendMessageVoice() { return sendMessageVoice; }
    public int getNoImgUploadVoice() { return noImgUploadVoice; }
}
