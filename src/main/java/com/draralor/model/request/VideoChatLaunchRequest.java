package com.draralor.model.request;

/**
 * Starts a video call.
 */
public class VideoChatLaunchRequest {
}
