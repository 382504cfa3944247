package com.draralor.model.response;

/**
 * Answer to ending a video call.
 */
public class VideoChatEndResponse extends BaseResponse {
}
