package com.draralor.event;

/**
 * Posted after a head image or profile upload: whether it worked, and the image to show in a
 * confirmation dialog.
 */
public class UploadIconEvent {
    private final boolean success;
    private final boolean showDialog;
    private final String iconUrl;

    public UploadIconEvent(boolean success, boolean showDialog, String iconUrl) {
        this.success = success;
        this.showDialog = showDialog;
        this.iconUrl = iconUrl;
    }

    public UploadIconEvent(boolean success) {
        this(success, false, null);
    }

    public boolean isSuccess() { return success; }
    public boolean isShowDialog() { return showDialog; }
    public String getIconUrl() { return iconUrl; }
}
