package com.draralor.model.request;

import com.base.common.net.RequestParams;
import java.io.InputStream;

/**
 * Sends a voice message in a chat.
 */
public class SendVoiceMsgRequest {
    private String userId;
    private InputStream file;

    public SendVoiceMsgRequest(String userId, InputStream file) {
        this.userId = userId;
        this.file = file;
    }

    public InputStream getFile() {
        return file;
    }

    /** The form sent as multipart: the text fields and the file part. */
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        if (file != null) {
            params.put("file", file, "file");
        }
        return params;
    }
}
