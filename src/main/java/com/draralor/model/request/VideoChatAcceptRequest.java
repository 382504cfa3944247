package com.draralor.model.request;

/**
 * Answers a video call.
 */
public class VideoChatAcceptRequest {
}
