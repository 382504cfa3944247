package com.draralor.model.request;

import com.base.common.net.RequestParams;
import java.io.InputStream;

/**
 * Uploads a photo to my album.
 */
public class UploadImgRequest {
    private InputStream file;

    public UploadImgRequest(InputStream file) {
        this.file = file;
    }

    public InputStream getFile() {
        return file;
    }

    /** The form sent as multipart: the text fields and the file part. */
    public RequestParams getHttpRequestParams() {
        RequestParams params = new RequestParams();
        if (file != null) {
            params.put("file", file, "file");
        }
        return params;
    }
}
