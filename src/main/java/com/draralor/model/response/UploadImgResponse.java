package com.draralor.model.response;

import com.draralor.model.bean.ImageBean;

/**
 * Answer to a photo upload.
 */
public class UploadImgResponse extends BaseResponse {
    private ImageBean image;

    public ImageBean getImage() {
        return image;
    }
}
