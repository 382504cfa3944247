package com.draralor.model.request;

/**
 * Asks for another user's profile.
 */
public class UserInfoRequest {
}
