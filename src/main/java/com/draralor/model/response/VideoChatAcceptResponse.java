package com.draralor.model.response;

/**
 * Answer to answering a video call.
 */
public class VideoChatAcceptResponse extends BaseResponse {
}
