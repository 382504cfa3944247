package com.draralor.model.response;

/**
 * Answer to a photo upload.
 */
public class UploadImgResponse extends BaseResponse {
}
