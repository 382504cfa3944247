package com.draralor.model.request;

/**
 * Asks for the users I follow.
 */
public class GetFollowListRequest {
}
