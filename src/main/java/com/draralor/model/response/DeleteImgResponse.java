package com.draralor.model.response;

/**
 * Answer to deleting a photo.
 */
public class DeleteImgResponse extends BaseResponse {
}
