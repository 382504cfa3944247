package com.draralor.model.response;

/**
 * The users I follow.
 */
public class GetFollowListResponse extends BaseResponse {
}
