package com.draralor.model.request;

/**
 * Refuses a video call.
 */
public class VideoChatRefuseRequest {
}
