package com.draralor.model.response;

/**
 * Users near me.
 */
public class GetNearbyUserResponse extends BaseResponse {
}
