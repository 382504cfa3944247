package com.draralor.model.request;

import com.base.common.net.RequestParams;
import java.io.InputStream;

/**
 * Uploads my voice introduction.
 */
public class UploadVoiceRequest {
    private InputStream file;

    public UploadVoiceRequest(InputStream file) {
        this.file = file;
    }

    public InputStream getFile() {
        return file;
    }

    /** The form sent as multipart: the text fields and the file part. */
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        if (file != null) {
            params.put("file", file, "file");
        }
        return params;
    }
}
