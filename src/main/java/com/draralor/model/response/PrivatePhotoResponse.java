package com.draralor.model.response;

/**
 * Answer to paying for a private photo.
 */
public class PrivatePhotoResponse extends BaseResponse {
}
