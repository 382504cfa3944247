package com.draralor.model.response;

/**
 * Answer to a voice upload.
 */
public class UploadVoiceResponse extends BaseResponse {
}
