package com.draralor.event;

/**
 * Posted when the user uploaded a head image so that the home list refreshes its prompt.
 */
public class UploadEnvEvent {
    private final boolean upload;

    public UploadEnvEvent(boolean upload) {
        this.upload = upload;
    }

    public boolean isUpload() { return upload; }
}
