package com.draralor.model.response;

/**
 * Answer to starting a video call.
 */
public class VideoChatLaunchResponse extends BaseResponse {
}
