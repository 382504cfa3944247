package com.draralor.event;

/**
 * A recorded voice message: file, length in seconds and whether the record dialog closes.
 */
public class VoiceRecordEvent {
    public final String filePath;
    public final int duration;
    public final boolean dismissDialog;

    public VoiceRecordEvent(String filePath, int duration, boolean dismissDialog) {
        this.filePath = filePath;
        this.duration = duration;
        this.dismissDialog = dismissDialog;
    }
}
