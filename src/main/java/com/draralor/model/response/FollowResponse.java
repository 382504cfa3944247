package com.draralor.model.response;

/**
 * Answer to a follow.
 */
public class FollowResponse extends BaseResponse {
}
