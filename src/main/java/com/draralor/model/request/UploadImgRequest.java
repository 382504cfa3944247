package com.draralor.model.request;

import com.base.common.net.RequestParams;
import java.io.InputStream;

/**
 * Uploads a photo to my album.
 */
public class UploadImgRequest {
    private InputStream file;
    /** 10 for a head image (it waits for review), else 0. */
    private int isMain;

    public UploadImgRequest(InputStream file) {
        this.file = file;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public InputStream getFile() {
        return file;
    }

    /** The form sent as multipart: the text fields and the file part. */
    public RequestParams getHttpRequestParams() {
        RequestParams params = new RequestParams();
        params.put("isMain", String.valueOf(isMain));
        if (file != null) {
            params.put("file", file, "file");
        }
        return params;
    }
}
