package com.draralor.model.request;

/**
 * Deletes a photo from my album.
 */
public class DeleteImgRequest {
}
