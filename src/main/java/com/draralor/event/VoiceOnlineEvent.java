package com.draralor.event;

import java.util.List;

/**
 * The ids of the users on a voice chat now, from the message box answer.
 */
public class VoiceOnlineEvent {
    private final List<String> userIds;

    public VoiceOnlineEvent(List<String> userIds) {
        this.userIds = userIds;
    }
}
