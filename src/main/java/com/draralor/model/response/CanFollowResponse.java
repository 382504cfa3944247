package com.draralor.model.response;

/**
 * Answer to an unfollow.
 */
public class CanFollowResponse extends BaseResponse {
}
