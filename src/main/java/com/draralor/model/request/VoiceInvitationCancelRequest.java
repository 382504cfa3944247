package com.draralor.model.request;

/**
 * Tells a caller that I did not take their voice call.
 */
public class VoiceInvitationCancelRequest {
    private String userId;

    public VoiceInvitationCancelRequest(String userId) {
        this.userId = userId;
    }
}
