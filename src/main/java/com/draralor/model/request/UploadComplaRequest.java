package com.draralor.model.request;

import com.base.common.net.RequestParams;
import java.io.InputStream;

/**
 * Sends a complaint with a picture.
 */
public class UploadComplaRequest {
    private String content;
    private InputStream file0;

    public UploadComplaRequest(String content, InputStream file0) {
        this.content = content;
        this.file0 = file0;
    }

    public InputStream getFile0() {
        return file0;
    }

    /** The form sent as multipart: the text fields and the file part. */
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("content", content);
        if (file0 != null) {
            params.put("file0", file0, "file0");
        }
        return params;
    }
}
