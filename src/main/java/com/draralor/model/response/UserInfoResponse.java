package com.draralor.model.response;

/**
 * Another user's profile.
 */
public class UserInfoResponse extends BaseResponse {
}
