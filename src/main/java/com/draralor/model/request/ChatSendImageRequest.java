package com.draralor.model.request;

import com.base.common.net.RequestParams;
import java.io.InputStream;

/**
 * Sends a photo in a chat.
 */
public class ChatSendImageRequest {
    private String userId;
    private InputStream file;

    public ChatSendImageRequest(String userId, InputStream file) {
        this.userId = userId;
        this.file = file;
    }

    public InputStream getFile() {
        return file;
    }

    /** The form sent as multipart: the text fields and the file part. */
    public RequestParams getHttpRequestParams() {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        if (file != null) {
            params.put("file", file, "file");
        }
        return params;
    }
}
